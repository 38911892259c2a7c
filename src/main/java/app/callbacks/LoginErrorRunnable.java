/*
 * Shows the wrong e-mail or password message in a dialog with an upper-cased OK button. It builds
 * a dialog on the activity, so it has to run on the UI thread.
 */
package app.callbacks;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme2.R;

import app.evdavo.util.AlertDialogBuilder;

/**
 * A failed log-in: "wrong e-mail or password".
 */
public final class LoginErrorRunnable implements Runnable {
	public final CommonLoginActivity activity;

	public LoginErrorRunnable(CommonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.login_error_wrong_email_or_password),
				activity.getString(R.string.button_title_ok).toUpperCase(), null, true);
	}
}
