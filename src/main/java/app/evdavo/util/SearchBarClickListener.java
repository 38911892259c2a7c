/*
 * Starts the search filter screen from the showcase builder's activity, with no search text filled
 * in.
 */
package app.evdavo.util;

import android.view.View;

import app.store.core.model.ShowcaseSection;

/**
 * The showcase search bar: opens the search screen over all products.
 */
public class SearchBarClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;

    public SearchBarClickListener(ShowcaseBuilder builder, ShowcaseSection section) {
        this.builder = builder;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        // Only the builder's activity is passed on; the query text is empty and the three
        // remaining arguments are null.
        AppUtils.openSearchFilter(builder.activity, "", null, null, null);
    }
}
