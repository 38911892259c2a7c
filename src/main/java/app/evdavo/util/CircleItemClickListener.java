package app.evdavo.util;

import android.view.View;

import app.data.model.CartLine;

/**
 * A tap on one cell of a circle section: runs the item's action.
 */
public class CircleItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final CartLine item;

    public CircleItemClickListener(ShowcaseBuilder builder, CartLine item) {
        this.builder = builder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Each listener holds its own item, so a circle cell runs the action it was built with.
        builder.handleItemClick(item);
    }
}
