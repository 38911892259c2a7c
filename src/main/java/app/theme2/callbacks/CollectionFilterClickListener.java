/*
 * Forwards a variant click to AppUtils.handleVariantClick, handing it this product and the detail
 * screen's add-to-cart button, amount text, variant list, add-to-cart animation and cart bar so
 * the shared helper can update them together.
 */
package app.theme2.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Product;
import app.evdavo.util.AppUtils;
import app.core.theme2.ViewIds;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class CollectionFilterClickListener implements View.OnClickListener {
    public final Theme2ProductDetailActivity activity;
    public final Product product;

    public CollectionFilterClickListener(Theme2ProductDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.handleVariantClick(activity, activity.addToCartTv, product, activity.amountTv, (RecyclerView) activity.findViewById(ViewIds.variants), activity.addToCartAnimation, null, activity.cartBarLayout);
    }
}
