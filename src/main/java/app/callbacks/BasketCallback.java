/*
 * Passes an ActionCallback completion to the basket screen by running a BasketUpdateRunnable on
 * the activity's UI thread, with the finished flag, the stored message and the close flag.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.evdavo.util.ActionCallback;

public final class BasketCallback implements ActionCallback {

	public final CommonBasketActivity activity;
	public final String message;
	public final boolean closeOnFinish;

	public BasketCallback(CommonBasketActivity activity, String message, boolean closeOnFinish) {
		this.activity = activity;
		this.message = message;
		this.closeOnFinish = closeOnFinish;
	}

	@Override
	public final void onComplete(boolean finished) {
		// runOnUiThread runs the update at once when already on the UI thread and otherwise queues
		// it there.
		activity.runOnUiThread(new BasketUpdateRunnable(activity, finished, message, closeOnFinish));
	}
}
