package app.evdavo.util;

import android.view.View;

/**
 * "No" of the exit dialog: only closes it.
 */
public class ExitCancelClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;

    public ExitCancelClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Dismisses whichever dialog the builder stored last, which must be the exit dialog.
        builder.dialog.dismiss();
    }
}
