/*
 * Shows the failure alert, with one OK button, on the given activity, taking both texts from its
 * string resources.
 */
package app.evdavo.util;

import android.app.Activity;

import com.belrito.base.R;

/**
 * The notify-me request failed: shows the error alert.
 */
public class InformErrorRunnable implements Runnable {
    public final Activity activity;

    public InformErrorRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity cannot show a dialog, so the alert is dropped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.ann_error_has_occured),
                activity.getString(R.string.button_title_ok), null, true);
    }
}
