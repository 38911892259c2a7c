/*
 * Runs after a successful result: closes the dialog, refreshes the main activity's data, removes
 * the stored "currencyCode" preference and posts a RefreshEvent on the default EventBus so its
 * subscribers are notified.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.core.base.model.event.RefreshEvent;
import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class CurrencyChangeRunnable implements Runnable {
    public CurrencyChangeRunnable(Theme2MainActivity theme2MainActivity, AlertDialog alertDialog) {
        this.activity = theme2MainActivity;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dialog.dismiss();
        this.activity.refreshData();
        AppUtils.removePreference("currencyCode");
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
    }

    public final Theme2MainActivity activity;
    public final AlertDialog dialog;
}
