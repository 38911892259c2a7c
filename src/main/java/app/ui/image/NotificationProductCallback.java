/*
 * Receives whether the product fetch started by NotificationClickListener found the product. It
 * passes that flag, with the dialog, adapter and id, to a ProductOpenRunnable posted on the main
 * looper, so navigation and dialog handling run on the main thread whatever thread calls onResult.
 */
package app.ui.image;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.ResultCallback;

import com.belrito.base.adapter.NotificationAdapter;

public final class NotificationProductCallback implements ResultCallback {
    public final AlertDialog dialog;
    public final NotificationAdapter adapter;
    public final String productId;

    public NotificationProductCallback(AlertDialog alertDialog, NotificationAdapter notificationAdapter, String productId) {
        this.dialog = alertDialog;
        this.adapter = notificationAdapter;
        this.productId = productId;
    }

    @Override
    public final void onResult(boolean found) {
        new Handler(Looper.getMainLooper()).post(new ProductOpenRunnable(dialog, found, adapter, productId));
    }
}
