package app.evdavo.util;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.store.core.model.ShowcaseSection;

/**
 * "View all" on a title section: opens the collection its link names. The link is a collection id,
 * optionally followed by "?sortKey=KEY&reverse=true|false", which opens the list sorted.
 */
public class TitleClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;

    public TitleClickListener(ShowcaseBuilder builder, ShowcaseSection section) {
        this.builder = builder;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        openViewAll(builder, section);
    }

    /** Opens the list behind a section's view-all link; the title listeners of every section type share it. */
    public static void openViewAll(ShowcaseBuilder builder, ShowcaseSection section) {
        String link = section.getViewAllLink();
        // With no link, the title tap does nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Without a '?', the whole link is the collection id.
        int query = link.indexOf('?');
        if (query < 0) {
            builder.openCategory(link);
            return;
        }
        String categoryId = link.substring(0, query);
        // The query is put behind a placeholder scheme so Uri can parse it. For example,
        // "123?sortKey=PRICE&reverse=true" opens collection 123 by PRICE, reversed.
        Uri uri = Uri.parse("view://all" + link.substring(query));
        String sortKey = uri.getQueryParameter("sortKey");
        // Without a sortKey the collection opens unsorted. reverse is true only for "true" in any
        // case; anything else, or a missing value, means false.
        if (TextUtils.isEmpty(sortKey)) {
            builder.openCategory(categoryId);
        } else {
            builder.openCategorySorted(categoryId, sortKey, "true".equalsIgnoreCase(uri.getQueryParameter("reverse")));
        }
    }
}
