/*
 * Sends a tap on the login screen's back control to the activity's onBackPressed.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginBackClickListener implements View.OnClickListener {

	public final CommonLoginActivity activity;

	public LoginBackClickListener(CommonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view2) {
		activity.onBackPressed();
	}
}
