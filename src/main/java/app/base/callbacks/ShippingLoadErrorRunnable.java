package app.base.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

/** The shipping line was refused: the storefront's message (or a generic one) in the error dialog. */
public final class ShippingLoadErrorRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingLoadErrorRunnable(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        // Normalised so args is either null or has a non-null first element. A null args means no
        // usable message.
        this.args = args == null || args.length == 0 || args[0] == null ? null : args;
    }

    @Override
    public void run() {
        new ShippingErrorDialogRunnable(fragment, args).run();
    }
}
