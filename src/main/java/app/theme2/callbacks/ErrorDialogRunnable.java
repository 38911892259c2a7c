/*
 * Failure path for the result callback: dismisses the waiting dialog first, then shows a new alert
 * on the main activity with the ann_error_has_occured message and an OK button title, so the two
 * dialogs are not on screen together.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.evdavo.util.AlertDialogBuilder;
import app.shop.theme2.AppStrings;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class ErrorDialogRunnable implements Runnable {
    public ErrorDialogRunnable(Theme2MainActivity theme2MainActivity, AlertDialog alertDialog) {
        this.activity = theme2MainActivity;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dialog.dismiss();
        new AlertDialogBuilder(this.activity).show(this.activity.getString(AppStrings.ann_error_has_occured), this.activity.getString(AppStrings.button_title_ok), null, false);
    }

    public final Theme2MainActivity activity;
    public final AlertDialog dialog;
}
