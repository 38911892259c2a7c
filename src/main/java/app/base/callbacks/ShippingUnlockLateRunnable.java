/*
 * Re-enables the shipping fragment's continue button and hides the progress layout of its
 * CommonCheckoutActivity host.
 */
package app.base.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingUnlockLateRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    public ShippingUnlockLateRunnable(CommonShippingFragment commonShippingFragment) {
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        // The button is enabled first; the cast that follows throws if the fragment has no
        // activity or a host of another type.
        commonShippingFragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
    }
}
