/*
 * Applies a discount-code result to the basket screen. On success it saves the chosen code, hides
 * the discount entry layout, refreshes the discount and price views and re-enables the controls.
 * On failure it clears a saved code that matches the rejected one, resets the current code to the
 * saved value, re-enables the controls and may show an invalid-discount alert. Both branches
 * reload the cart products unless cart refresh is disabled. It shares the application's current
 * and saved codes, which BasketCheckoutClickListener sets beforehand.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.view.BelritoEditText;

import app.DrawableIds;
import app.StringIds;
import app.ViewIds;
import app.evdavo.util.AlertDialogBuilder;
import app.evdavo.util.ProductRepository;

public final class BasketDiscountRunnable implements Runnable {

	public final CommonBasketActivity activity;
	public final boolean success;
	/**
	 * Forwarded to updateCart; on failure the invalid-discount dialog appears only when this is
	 * false.
	 */
	public final boolean showAlert;
	/**
	 * On failure, args[0], if present, is cast to String and used as the alert message.
	 */
	public final Object[] args;

	public BasketDiscountRunnable(CommonBasketActivity activity, boolean success, boolean showAlert, Object[] args) {
		this.activity = activity;
		this.success = success;
		this.showAlert = showAlert;
		this.args = args;
	}

	@Override
	public final void run() {
		c.w.a.g0 cart = BelritoApplication.app.checkout;
		if (this.success) {
			// The field may not be bound yet, so it is looked up by id before its text is read
			// below.
			if (this.activity.discountCodeEditText == null) {
				this.activity.discountCodeEditText = (BelritoEditText) this.activity.findViewById(ViewIds.discount_code_et);
			}
			String savedCode;
			String code;
			// An empty field falls back to the code already stored in the application
			if (String.valueOf(this.activity.discountCodeEditText.getText()).isEmpty() && (savedCode = BelritoApplication.app.discountCode) != null && !savedCode.isEmpty()) {
				code = BelritoApplication.app.discountCode;
			} else {
				code = String.valueOf(this.activity.discountCodeEditText.getText());
			}
			// The saved value written here is what the failure branch later compares against and
			// restores from.
			BelritoApplication.app.saveDiscountCode(code);
			FrameLayout discountLayout = this.activity.discountLayout;
			// Views are refreshed and controls re-enabled here only when the discount layout is
			// bound.
			if (discountLayout != null) {
				discountLayout.setVisibility(View.GONE);
				this.activity.updateDiscountViews();
				this.activity.updatePriceViews();
				this.activity.applyDiscountButton.setEnabled(true);
				this.activity.checkoutButton.setEnabled(true);
				this.activity.progressLayout.setVisibility(View.GONE);
				this.activity.orderNoteButton.setEnabled(true);
				this.activity.backButton.setEnabled(true);
				this.activity.addressButton.setEnabled(true);
			}
			if (!BelritoApplication.app.isCartRefreshDisabled()) {
				// The cart is reloaded after the views update, passing showAlert through.
				this.activity.updateCart(ProductRepository.getCartProducts(), this.showAlert);
			}
		} else {
			if (!BelritoApplication.app.isCartRefreshDisabled()) {
				this.activity.updateCart(ProductRepository.getCartProducts(), this.showAlert);
			}
			// For example, args {"Expired"} gives "Expired", while null or empty args give the
			// generic error text.
			String message = this.args != null && this.args.length > 0 ? (String) this.args[0] : this.activity.getString(StringIds.ann_error_has_occured);
			// discountCode must be non-null here. If saved is "B" and "B" is rejected, both become
			// "". If saved is "A" and "B" is rejected, saved stays "A" and the current code
			// returns to "A".
			if (BelritoApplication.app.discountCode.equals(BelritoApplication.app.getSavedDiscountCode())) {
				BelritoApplication.app.saveDiscountCode("");
			}
			BelritoApplication belritoApplication = BelritoApplication.app;
			belritoApplication.discountCode = belritoApplication.getSavedDiscountCode();
			// Unlike the success branch, these two buttons are re-enabled whether or not any
			// layout is bound.
			this.activity.applyDiscountButton.setEnabled(true);
			this.activity.checkoutButton.setEnabled(true);
			RelativeLayout progressLayout = this.activity.progressLayout;
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
				this.activity.orderNoteButton.setEnabled(true);
				this.activity.backButton.setEnabled(true);
				this.activity.addressButton.setEnabled(true);
				// Shows the restored code in the field; an empty restored code leaves the field's
				// text as it is.
				if (!TextUtils.isEmpty(BelritoApplication.app.discountCode)) {
					this.activity.discountCodeEditText.setText(BelritoApplication.app.discountCode);
				}
				if (!this.showAlert) {
					new AlertDialogBuilder(this.activity).showIconMessage(DrawableIds.warning_icon, this.activity.getString(StringIds.application_alert_title_invalid_discount).toUpperCase(), message, this.activity.getString(StringIds.button_title_ok).toUpperCase(), null, false);
				}
				this.activity.updatePriceViews();
				this.activity.updateDiscountViews();
			}
		}
	}
}
