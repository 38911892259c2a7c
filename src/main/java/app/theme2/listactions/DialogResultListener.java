/*
 * Carries a ResultCallback's answer back to the UI thread. The boolean result is passed, with the
 * holder and the open dialog, to a ProductDetailRunnable run through the adapter context's
 * runOnUiThread.
 */
package app.theme2.listactions;

import android.app.AlertDialog;

import app.evdavo.util.ResultCallback;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;

public final class DialogResultListener implements ResultCallback {
    public final Theme2ItemListAdapter.ItemListHolder holder;
    public final AlertDialog dialog;

    /**
     * Assumes the adapter context is a BelritoBaseActivity; any other context makes the cast throw.
     */
    @Override
    public final void onResult(boolean confirmed) {
        ((BelritoBaseActivity) holder.adapter.context).runOnUiThread(
                new ProductDetailRunnable(holder, dialog, confirmed));
    }

    public DialogResultListener(Theme2ItemListAdapter.ItemListHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
