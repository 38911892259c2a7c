/*
 * Closes the progress dialog and, when openDetail is true, logs an analytics event with the list
 * source and product title. It then opens the product detail activity with an id list holding only
 * this product.
 */
package app.theme2.listactions;

import android.app.AlertDialog;
import android.content.Intent;

import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.AppUtils;

import com.belrito.theme2.adapter.Theme2ItemListAdapter;

public final class ProductDetailRunnable implements Runnable {
    public final Theme2ItemListAdapter.ItemListHolder holder;
    public final AlertDialog dialog;
    public final boolean openDetail;

    @Override
    public final void run() {
        // Dismissing comes first, so the dialog closes whether or not the detail screen opens.
        dialog.dismiss();
        if (openDetail) {
            AnalyticsTracker.getInstance().trackEvent(holder.adapter.listSource, holder.product.getTitle());
            Intent intent = new Intent(holder.adapter.context,
                    AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productIdList", new String[]{holder.product.getId()});
            holder.adapter.context.startActivity(intent);
        }
    }

    public ProductDetailRunnable(Theme2ItemListAdapter.ItemListHolder holder, AlertDialog dialog,
            boolean openDetail) {
        this.holder = holder;
        this.dialog = dialog;
        this.openDetail = openDetail;
    }
}
