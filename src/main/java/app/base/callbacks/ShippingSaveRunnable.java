/*
 * Applies the outcome of the email update on the shipping screen. On success it saves the typed
 * email under "email" in the application's shared preferences, sets emailSaved and reloads the web
 * view. On failure it shows an error dialog whose OK action, ShippingUnlockCheckoutRunnable,
 * re-enables continue and hides the progress layout.
 */
package app.base.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.base.StringIds;
import app.evdavo.util.AlertDialogBuilder;

public final class ShippingSaveRunnable implements Runnable {
    public final Object[] args;
    public final boolean success;
    public final CommonShippingFragment.EmailUpdateCallback callback;

    public ShippingSaveRunnable(CommonShippingFragment.EmailUpdateCallback callback, boolean success, Object[] args) {
        this.callback = callback;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        if (success) {
            // The email is read from the input field again here, not from args, so it is whatever
            // the field holds when this runs.
            String email = String.valueOf(callback.fragment.emailInput.getText());
            BelritoApplication.instance.sharedPreferences.edit().putString("email", email).apply();
            CommonShippingFragment fragment = callback.fragment;
            fragment.emailSaved = true;
            fragment.webView.reload();
            return;
        }
        // A null or empty args falls back to the generic error text; otherwise args[0] must be a
        // String.
        new AlertDialogBuilder(callback.fragment.getSafeContext()).showMessage((args == null || args.length <= 0) ? callback.fragment.getString(StringIds.ann_error_has_occured) : (String) args[0], callback.fragment.getString(StringIds.button_title_ok).toUpperCase(), new ShippingUnlockCheckoutRunnable(callback), false);
    }
}
