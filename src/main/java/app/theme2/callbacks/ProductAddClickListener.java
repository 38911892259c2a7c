/*
 * Add button on the detail screen: for a current product with fewer than two variants it triggers
 * the click of the activity's add-to-cart text, and in every other case it expands the bottom
 * sheet.
 */
package app.theme2.callbacks;

import android.view.View;
import android.widget.TextView;

import app.data.model.Product;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class ProductAddClickListener implements View.OnClickListener {
    public ProductAddClickListener(Theme2ProductDetailActivity theme2ProductDetailActivity) {
        this.activity = theme2ProductDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Product product = this.activity.currentProduct;
        // A null current product also falls to the else branch and expands the sheet; with no
        // add-to-cart text the click does nothing.
        if (product != null && product.getVariants().size() < 2) {
            TextView addToCartText = this.activity.addToCartTv;
            if (addToCartText != null) {
                addToCartText.performClick();
            }
        } else {
            // 3: expanded
            this.activity.bottomSheetBehavior.setState(3);
        }
    }

    public final Theme2ProductDetailActivity activity;
}
