package app.base.callbacks;

import com.belrito.base.fragment.CommonReviewFragment;

/** The review's checkout is loaded: the fragment shows it. */
public final class ReviewLoadedRunnable implements Runnable {
    public final CommonReviewFragment fragment;

    public ReviewLoadedRunnable(CommonReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This only delegates. What the screen shows is decided by showCheckout.
        fragment.showCheckout();
    }
}
