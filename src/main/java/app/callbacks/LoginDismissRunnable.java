package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * A failed log-in: the progress goes away and the form can be sent again.
 */
public final class LoginDismissRunnable implements Runnable {
	public final CommonLoginActivity activity;

	public LoginDismissRunnable(CommonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressView.setVisibility(View.GONE);
		// Re-enabling the button lets the form be sent again after a failure.
		activity.loginButton.setEnabled(true);
	}
}
