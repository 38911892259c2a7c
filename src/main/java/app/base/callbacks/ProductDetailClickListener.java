/*
 * Closes the quick-add sheet and opens the product detail screen for the sheet's product. It does
 * so only when ProductRepository finds that product's id in the default Realm. The intent carries
 * the product id together with productIdList and position, which are static fields on
 * QuickAddToCartBottomSheetFragment rather than fields of this instance. Those static fields must
 * be set before the button can be pressed.
 */
package app.base.callbacks;

import android.content.Intent;
import android.view.View;

import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public final class ProductDetailClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;

    public ProductDetailClickListener(QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment) {
        this.fragment = quickAddToCartBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment = this.fragment;
        // If the product is not found locally, the click does nothing: the sheet stays open and no
        // screen is started.
        if (ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), quickAddToCartBottomSheetFragment.product.getId()) != null) {
            quickAddToCartBottomSheetFragment.dismiss();
            quickAddToCartBottomSheetFragment.product.getId();
            Intent intent = new Intent(quickAddToCartBottomSheetFragment.getContext(), AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", quickAddToCartBottomSheetFragment.product.getId());
            // The list and position are read from class-level fields, so they hold whatever value
            // was last written to them, not a value tied to this sheet.
            intent.putExtra("productIdList", QuickAddToCartBottomSheetFragment.productIdList);
            intent.putExtra("position", QuickAddToCartBottomSheetFragment.position);
            quickAddToCartBottomSheetFragment.getContext().startActivity(intent);
        }
    }
}
