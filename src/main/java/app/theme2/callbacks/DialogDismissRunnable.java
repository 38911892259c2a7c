/*
 * Delayed part of the change: gets the main activity through the currency handler's getActivity,
 * refreshes its data, posts a RefreshEvent on the default EventBus, and dismisses the dialog last,
 * so it stays on screen until both calls have returned.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.core.base.model.event.RefreshEvent;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class DialogDismissRunnable implements Runnable {
    public DialogDismissRunnable(Theme2MainActivity.CurrencyHandler currencyHandler, AlertDialog alertDialog) {
        this.callback = currencyHandler;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Theme2MainActivity activity = this.callback.getActivity();
        activity.refreshData();
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
        this.dialog.dismiss();
    }

    public final Theme2MainActivity.CurrencyHandler callback;
    public final AlertDialog dialog;
}
