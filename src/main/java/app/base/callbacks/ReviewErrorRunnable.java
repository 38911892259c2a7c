package app.base.callbacks;

import com.belrito.base.fragment.CommonReviewFragment;

/** A review or payment step failed: the storefront's message (or a generic one), the pay button enabled again. */
public final class ReviewErrorRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final Object[] args;

    public ReviewErrorRunnable(CommonReviewFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void run() {
        // Null is passed when args is null or empty or its first element is null. A non-null
        // element is passed as its String.valueOf text.
        fragment.showError(args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}
