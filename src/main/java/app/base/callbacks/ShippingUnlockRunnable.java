/*
 * Re-enables the shipping fragment's continue button and hides the checkout activity's progress
 * layout.
 */
package app.base.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingUnlockRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    public ShippingUnlockRunnable(CommonShippingFragment commonShippingFragment) {
        this.fragment = commonShippingFragment;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        // The cast on the next line needs an attached CommonCheckoutActivity; if the activity is
        // null or of another type, it throws after the button is already enabled.
        commonShippingFragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
    }
}
