package app.evdavo.util;

import android.app.Activity;
import android.view.View;

/**
 * "Yes" of the exit dialog: closes the dialog and the app's screens.
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;

    public ExitConfirmClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.dialog.dismiss();
        // finishAffinity closes this activity and those below it in the task. A non-Activity
        // context only closes the dialog.
        if (builder.context instanceof Activity) {
            ((Activity) builder.context).finishAffinity();
        }
    }
}
