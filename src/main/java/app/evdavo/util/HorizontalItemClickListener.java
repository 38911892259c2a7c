package app.evdavo.util;

import android.view.View;

import app.data.model.CartLine;

/**
 * A tap on one cell of a horizontal section: runs the item's action.
 */
public class HorizontalItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final CartLine item;

    public HorizontalItemClickListener(ShowcaseBuilder builder, CartLine item) {
        this.builder = builder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // This is the same action as a grid cell's tap. The item is the one bound when the cell
        // was built.
        builder.handleItemClick(item);
    }
}
