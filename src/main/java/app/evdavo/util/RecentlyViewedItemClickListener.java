package app.evdavo.util;

import android.view.View;

import app.data.model.Product;

/**
 * A tap on a product of the recently-viewed section: opens its detail page.
 */
public class RecentlyViewedItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder builder;
    public final Product product;

    public RecentlyViewedItemClickListener(ShowcaseBuilder builder, Product product) {
        this.builder = builder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The click is logged first, with the same id the detail page gets as a one-element array.
        AnalyticsTracker.getInstance().logShowcaseItemClick(product.getId());
        builder.openProductDetail(new String[]{product.getId()});
    }
}
