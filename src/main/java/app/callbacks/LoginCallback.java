/*
 * Turns a login result into UI work. Success runs LoginSuccessRunnable with the result args;
 * failure runs LoginDismissRunnable and then LoginErrorRunnable on the activity's UI thread.
 */
package app.callbacks;

import com.belrito.base.activity.CommonLoginActivity;

import app.service.LoginListener;

public final class LoginCallback implements LoginListener {

	public final CommonLoginActivity activity;

	public LoginCallback(CommonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success, Object[] args) {
		if (success) {
			activity.runOnUiThread(new LoginSuccessRunnable(activity, args));
			return;
		}
		// Because both are posted in this order, the dismiss step runs before the error step.
		activity.runOnUiThread(new LoginDismissRunnable(activity));
		activity.runOnUiThread(new LoginErrorRunnable(activity));
	}
}
