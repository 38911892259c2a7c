/*
 * Clears all discount state on the application (saved code, current code, applied and verified
 * flags), then redraws the basket's price and discount views.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResetRunnable implements Runnable {

	public final CommonBasketActivity activity;

	public BasketResetRunnable(CommonBasketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BelritoApplication.app.saveDiscountCode("");
		BelritoApplication.app.discountApplied = false;
		BelritoApplication.app.discountCode = "";
		BelritoApplication.app.discountVerified = false;
		activity.updatePriceViews();
		activity.updateDiscountViews();
	}
}
