package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The basket's lines were sent to the checkout (or not): the screen redraws, shows the message (a
 * lowered quantity) or the error, and closes when asked to.
 */
public final class BasketUpdateRunnable implements Runnable {
	public final CommonBasketActivity activity;
	public final boolean finished;
	public final String message;
	public final boolean closeOnFinish;

	public BasketUpdateRunnable(CommonBasketActivity activity, boolean finished, String message, boolean closeOnFinish) {
		this.activity = activity;
		this.finished = finished;
		this.message = message;
		this.closeOnFinish = closeOnFinish;
	}

	@Override
	public final void run() {
		// A finishing activity gets no redraw, no message and no second finish.
		if (activity.isFinishing()) {
			return;
		}
		activity.onCartUpdated(finished, message);
		// The screen closes only when the update finished and the caller asked for it. A failure
		// leaves the screen open.
		if (finished && closeOnFinish) {
			activity.finish();
		}
	}
}
