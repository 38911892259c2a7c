/*
 * Message button on a product: both paths start a screen with the product id and a "type" extra,
 * CommonLoginActivity with "productDetail" when the user is logged out and MessageScreenActivity
 * with "feedback" when logged in. The intents are built on the activity's activityContext but
 * started by the activity itself.
 */
package app.theme2.callbacks;

import android.content.Intent;
import android.view.View;

import app.data.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class ProductMessageClickListener implements View.OnClickListener {
    public ProductMessageClickListener(Theme2ProductDetailActivity theme2ProductDetailActivity, Product product) {
        this.activity = theme2ProductDetailActivity;
        this.product = product;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Users who are not signed in go to the login screen first
        if (!BelritoApplication.instance.isLoggedIn) {
            Intent intent = new Intent(this.activity.activityContext, CommonLoginActivity.class);
            intent.putExtra("productId", this.product.getId());
            intent.putExtra("type", "productDetail");
            this.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.activity.activityContext, MessageScreenActivity.class);
            intent.putExtra("productId", this.product.getId());
            intent.putExtra("type", "feedback");
            this.activity.startActivity(intent);
        }
    }

    public final Theme2ProductDetailActivity activity;
    public final Product product;
}
