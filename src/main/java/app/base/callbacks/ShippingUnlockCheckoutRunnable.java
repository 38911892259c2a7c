/*
 * Re-enables continue and hides the checkout progress layout, reaching the fragment through the
 * EmailUpdateCallback it was given.
 */
package app.base.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingUnlockCheckoutRunnable implements Runnable {
    public final CommonShippingFragment.EmailUpdateCallback callback;

    public ShippingUnlockCheckoutRunnable(CommonShippingFragment.EmailUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The fragment must still be attached to a CommonCheckoutActivity, or the cast on the next
        // line throws.
        callback.fragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) callback.fragment.getActivity()).progressLayout.setVisibility(View.GONE);
    }
}
