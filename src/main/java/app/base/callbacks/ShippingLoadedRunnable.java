package app.base.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

/** The shipping line is set: continue is enabled again, the progress hidden (the step's event moves on). */
public final class ShippingLoadedRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    public ShippingLoadedRunnable(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The unlock is called directly rather than posted, so it runs on this runnable's thread.
        new ShippingUnlockRunnable(fragment).run();
    }
}
