/*
 * Runs after the product fetch, and NotificationProductCallback posts it to the main looper. It
 * dismisses the loading dialog first. It then opens the product detail screen when the product was
 * found, or shows a no-product alert with an OK button when it was not.
 */
package app.ui.image;

import android.app.AlertDialog;
import android.content.Intent;

import app.evdavo.util.AlertDialogBuilder;
import app.evdavo.util.AppUtils;

import com.app.core.StringIds;

import com.belrito.base.adapter.NotificationAdapter;

public final class ProductOpenRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean found;
    public final NotificationAdapter adapter;
    public final String productId;

    public ProductOpenRunnable(AlertDialog alertDialog, boolean found, NotificationAdapter notificationAdapter, String productId) {
        this.dialog = alertDialog;
        this.found = found;
        this.adapter = notificationAdapter;
        this.productId = productId;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        if (found) {
            // The extras match NotificationClickListener's direct path: the id on its own and as a
            // one-element list.
            Intent intent = new Intent(adapter.context, AppUtils.getActivityClass("productDetail", true));
            String[] productIds = {productId};
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", productIds);
            adapter.context.startActivity(intent);
            dialog.hide();
            return;
        }
        // When found is false, the user stays on the current screen and only sees this alert,
        // built on the adapter's context with no OK listener and false as its last argument.
        new AlertDialogBuilder(adapter.context).showAlert(adapter.context.getString(StringIds.chat_application_alert_message_no_product), adapter.context.getString(StringIds.button_title_ok), null, false);
        dialog.hide();
    }
}
