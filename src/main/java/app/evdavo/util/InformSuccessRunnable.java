package app.evdavo.util;

import android.app.Activity;

import com.belrito.base.R;

/**
 * The backend took the notify-me request: tells the user they will get an e-mail.
 */
public class InformSuccessRunnable implements Runnable {
    public final Activity activity;

    public InformSuccessRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The user may have left by the time the answer arrives; no alert is shown over a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.inform_me_alert_message_success),
                activity.getString(R.string.button_title_ok), null, true);
    }
}
