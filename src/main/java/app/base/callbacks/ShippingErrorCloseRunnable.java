package app.base.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

/** The shipping error dialog closed: continue is enabled again, the progress hidden. */
public final class ShippingErrorCloseRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    public ShippingErrorCloseRunnable(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The unlock runs synchronously on this runnable's thread, exactly as on a successful
        // load.
        new ShippingUnlockRunnable(fragment).run();
    }
}
