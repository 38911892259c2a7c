/*
 * Shows a retry dialog whose action calls loadCheckouts on the fragment again, using
 * getSafeContext to supply the dialog's context.
 */
package app.base.callbacks;

import app.evdavo.util.AlertDialogBuilder;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingRetryRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    public ShippingRetryRunnable(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        // The lambda captures this fragment, so every retry reloads that same fragment's
        // checkouts.
        new AlertDialogBuilder(commonShippingFragment.getSafeContext()).showRetry(() -> commonShippingFragment.loadCheckouts(), true, null);
    }
}
