/*
 * Share action on the detail screen: shares the product through AppUtils.shareProduct, attaching
 * the URL of the image at the activity's selectedPhotoIndex when the image list, that entry and
 * its URL are all present, and passing null as the image otherwise.
 */
package app.theme2.callbacks;

import android.view.View;

import app.data.model.Product;
import app.data.model.ProductImage;
import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class ProductOpenClickListener implements View.OnClickListener {
    public ProductOpenClickListener(Theme2ProductDetailActivity theme2ProductDetailActivity, Product product) {
        this.activity = theme2ProductDetailActivity;
        this.product = product;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The index is read from the activity at click time, so the shared image follows the photo
        // selected at that moment.
        if (product.getImages() != null && product.getImages().size() > 0 && product.getImages().size() >= activity.selectedPhotoIndex && product.getImages().get(activity.selectedPhotoIndex) != null
                && ((ProductImage) product.getImages().get(activity.selectedPhotoIndex)).getUrl() != null) {
            AppUtils.shareProduct(activity.activityContext, product, ((ProductImage) product.getImages().get(activity.selectedPhotoIndex)).getUrl());
        } else {
            AppUtils.shareProduct(activity.activityContext, product, null);
        }
    }

    public final Theme2ProductDetailActivity activity;
    public final Product product;
}
