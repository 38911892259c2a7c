package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Checkout tap with no code to apply: the lines are sent again (stock checked), then the checkout
 * opens.
 */
public final class BasketRefreshRunnable implements Runnable {
	public final CommonBasketActivity activity;

	public BasketRefreshRunnable(CommonBasketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This only delegates. The stock check and opening the checkout both happen in
		// proceedToCheckout.
		activity.proceedToCheckout();
	}
}
