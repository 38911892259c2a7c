/*
 * Opens the customisation screen for the chosen product and variant, or flashes the cart bar when
 * either is missing. The variant id is recovered from the selected variant's Base64 global id by
 * decoding it, stripping a fixed text prefix and parsing what remains as a long, then passed as
 * the "chooseVariant" extra.
 */
package app.theme2.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import java.io.UnsupportedEncodingException;

public class CustomizeClickListener implements View.OnClickListener {
    public final Theme2ProductDetailActivity activity;
    public final String productId;

    public CustomizeClickListener(Theme2ProductDetailActivity productDetailActivity, String productId) {
        this.activity = productDetailActivity;
        this.productId = productId;
    }


    @Override
    public void onClick(View v) {
        // An empty product id or no selected variant leaves nothing to customise, so the else
        // branch animates the cart bar instead.
        if (!TextUtils.isEmpty(this.productId) && this.activity.selectedVariant != null) {
            Intent intent = new Intent(this.activity.activityContext, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // Stays 0 if the UTF-8 decoding throws, so the extra then reads "0".
            long variantId = 0L;
            // The variant's global id is Base64 encoded
            byte[] variantIdVal = Base64.decode(this.activity.selectedVariant.getGlobalId(), 0);
            try {
                variantId = Long.parseLong(new String(variantIdVal, "UTF-8").replace("gid://shopify/ProductVariant/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("chooseVariant", String.valueOf(variantId));
            this.activity.startActivity(intent);
        } else {
            AppUtils.animateBackground(this.activity.cartBarLayout);
        }
    }
}
