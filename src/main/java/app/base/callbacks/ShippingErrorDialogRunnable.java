/*
 * Shows an error dialog on the shipping screen. Its OK button runs a ShippingErrorCloseRunnable
 * for the same fragment.
 */
package app.base.callbacks;

import app.base.StringIds;
import app.evdavo.util.AlertDialogBuilder;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingErrorDialogRunnable implements Runnable {
    public final Object[] args;
    public final CommonShippingFragment fragment;

    public ShippingErrorDialogRunnable(CommonShippingFragment commonShippingFragment, Object[] args) {
        this.fragment = commonShippingFragment;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        // A null or empty args falls back to the generic error string; otherwise args[0] is cast
        // to String and shown. The OK label is upper-cased.
        new AlertDialogBuilder(commonShippingFragment.getContext()).showMessage((args == null || args.length <= 0) ? commonShippingFragment.getString(StringIds.ann_error_has_occured) : (String) args[0], commonShippingFragment.getString(StringIds.button_title_ok).toUpperCase(), new ShippingErrorCloseRunnable(commonShippingFragment), false);
    }
}
