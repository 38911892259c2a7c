package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.app.core.model.event.LoginStateEvent;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * Logged in: the log-in state is posted, a log-in started for the chat ("type") goes on to the chat
 * room, and the screen closes with RESULT_OK.
 */
public final class LoginSuccessRunnable implements Runnable {
	public final CommonLoginActivity activity;
	public final Object[] args;

	public LoginSuccessRunnable(CommonLoginActivity activity, Object[] args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public final void run() {
		activity.progressView.setVisibility(android.view.View.GONE);
		// The state is posted before any navigation, so subscribers see the log-in before this
		// screen closes.
		org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(true));
		// type is set only for a log-in that started from chat. productId is forwarded unchanged.
		if (activity.type != null) {
			Intent chat = new Intent(activity, MessageScreenActivity.class);
			chat.putExtra("type", activity.type);
			chat.putExtra("productId", activity.productId);
			activity.startActivity(chat);
		}
		// RESULT_OK is set even when the chat opened, so the caller still sees a successful
		// log-in.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
