/*
 * Routes an operation's outcome to the UI thread: success queues CurrencyDialogDismissTask, which
 * closes the dialog and refreshes data, and failure queues ErrorDialogTask, which closes it and
 * shows an error alert. The same dialog is closed either way.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.evdavo.util.ResultCallback;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class ResultDialogCallback implements ResultCallback {
    public final Theme2MainTabbarActivity activity;
    public final AlertDialog dialog;

    public ResultDialogCallback(Theme2MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            activity.runOnUiThread(new CurrencyDialogDismissTask(activity, dialog));
        } else {
            activity.runOnUiThread(new ErrorDialogTask(activity, dialog));
        }
    }
}
