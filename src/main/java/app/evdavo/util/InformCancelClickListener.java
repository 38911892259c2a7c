/*
 * Closes the notify-me dialog without sending anything: the keyboard is hidden through the input
 * method service of the builder's context, using the e-mail field's window token, and then the
 * dialog is dismissed.
 */
package app.evdavo.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * "Cancel" of the notify-me dialog: hides the keyboard and closes the dialog.
 */
public class InformCancelClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final BelritoEditText emailText;
    public final AlertDialog dialog;

    public InformCancelClickListener(AlertDialogBuilder builder, BelritoEditText emailText, AlertDialog dialog) {
        this.builder = builder;
        this.emailText = emailText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager keyboard = (InputMethodManager) builder.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; the keyboard step is then skipped, and the dialog
        // still closes.
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(emailText.getWindowToken(), 0);
        }
        dialog.dismiss();
    }
}
