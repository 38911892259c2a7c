/*
 * Handles the basket's checkout tap. It hides the keyboard and disables both buttons, then either
 * refreshes the basket when there is no code to apply, or picks a discount code, stores it on the
 * application and calls applyDiscountCode with it.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.evdavo.util.AppUtils;

public final class BasketCheckoutClickListener implements View.OnClickListener {

	public final CommonBasketActivity activity;

	public BasketCheckoutClickListener(CommonBasketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String discountCode;
		String storedCode;
		AppUtils.hideKeyboard(activity);
		activity.applyDiscountButton.setEnabled(false);
		// Both buttons stay disabled until a later step re-enables them; BasketDiscountRunnable
		// does this once the result arrives.
		activity.checkoutButton.setEnabled(false);
		// No code to apply: only refresh the basket
		if ((String.valueOf(activity.discountCodeEditText.getText()).isEmpty() ||
				activity.discountLayout.getVisibility() != View.VISIBLE) &&
				(activity.discountLayout.getVisibility() == View.VISIBLE || BelritoApplication.app.discountCode == null || BelritoApplication.app.discountCode.isEmpty())) {
			// Examples: with the layout visible and an empty field the basket is refreshed; with
			// the layout hidden and a stored code "X", control falls through and "X" is reapplied.
			activity.runOnUiThread(new BasketRefreshRunnable(activity));
			return;
		}
		// Empty text with a non-empty stored code reuses the stored code; otherwise the typed text
		// wins, even over a different stored code.
		if (String.valueOf(activity.discountCodeEditText.getText()).isEmpty() && (storedCode = BelritoApplication.app.discountCode) != null && !storedCode.isEmpty()) {
			discountCode = BelritoApplication.app.discountCode;
		} else {
			discountCode = String.valueOf(activity.discountCodeEditText.getText());
		}
		BelritoApplication.app.discountCode = discountCode;
		activity.applyDiscountCode(BelritoApplication.app.discountCode, false);
	}
}
