/*
 * Runs on the UI thread after a failed result: it closes the pending dialog first and then shows
 * an alert with the app's generic error text and an OK button, passing null as the button's click
 * handler.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.evdavo.util.AlertDialogBuilder;
import app.core.theme2.AppStrings;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class ErrorDialogTask implements Runnable {
    public final Theme2MainTabbarActivity activity;
    public final AlertDialog dialog;

    public ErrorDialogTask(Theme2MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        new AlertDialogBuilder(activity).showMessage(activity.getString(AppStrings.ann_error_has_occured), activity.getString(AppStrings.button_title_ok), null, false);
    }
}
