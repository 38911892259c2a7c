package app.evdavo.util;

import android.view.View;

import app.data.model.CartLine;
import app.store.core.model.ShowcaseSection;

/**
 * A tap on one banner of a stacked banner/discount/loyalty section: runs the item's action.
 */
public class BannerItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final ShowcaseSection section;
    public final CartLine item;

    public BannerItemClickListener(ShowcaseBuilder builder, ShowcaseSection section, CartLine item) {
        this.builder = builder;
        this.section = section;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Each listener holds its own item, so a banner always runs the action it was built with.
        builder.handleItemClick(item);
    }
}
