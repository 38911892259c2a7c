package app.shop.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.app.AlertDialog;

import app.data.model.Product;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.ResultCallback;

import io.realm.Realm;

/**
 * Quick add of a product that was not stored yet: when the fetch is done the loading dialog closes
 * and the stored product is added to the basket as a list's quick add does (AppUtils.addProductToCart).
 */
public final class AddToCartCallback implements ResultCallback {
    public final Context context;
    public final AlertDialog dialog;
    public final Product product;
    public final int position;
    public final String[] productIds;

    public AddToCartCallback(Context context, AlertDialog dialog, Product product, int position, String[] productIds) {
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.position = position;
        this.productIds = productIds;
    }

    @Override
    public void onResult(final boolean success) {
        // The dialog and the basket touch views, so this work runs on the main thread whichever
        // thread reports the result.
        Runnable task = () -> {
            dialog.dismiss();
            // On failure, or when nothing was stored under this id, the dialog only closes and
            // nothing is added.
            Product stored = success ? ProductRepository.getProduct(Realm.getDefaultInstance(), product.getId()) : null;
            if (stored != null) {
                AppUtils.addProductToCart(context, stored, position, productIds);
            }
        };
        // A plain Context has no runOnUiThread, so the main looper's handler is used instead.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(task);
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
