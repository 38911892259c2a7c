/*
 * Receives the boolean outcome of an operation and moves to the UI thread through runOnUiThread,
 * running CurrencyChangeRunnable on success and ErrorDialogRunnable on failure, both with the same
 * activity and dialog so either path dismisses the dialog.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.evdavo.util.ResultCallback;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class ResultDialogListener implements ResultCallback {
    public ResultDialogListener(Theme2MainActivity theme2MainActivity, AlertDialog alertDialog) {
        this.activity = theme2MainActivity;
        this.dialog = alertDialog;
    }

    @Override // app.shop.common.util.ResultCallback
    public final void onResult(boolean success) {
        if (success) {
            this.activity.runOnUiThread(new CurrencyChangeRunnable(this.activity, this.dialog));
        } else {
            this.activity.runOnUiThread(new ErrorDialogRunnable(this.activity, this.dialog));
        }
    }

    public final Theme2MainActivity activity;
    public final AlertDialog dialog;
}
