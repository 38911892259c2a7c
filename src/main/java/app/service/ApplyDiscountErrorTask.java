package app.service;

import java.util.List;

/**
 * The storefront refused the code: the listener gets a failure with the first user error's message.
 */
public final class ApplyDiscountErrorTask implements Runnable {
    public final LoginListener listener;
    public final c.w.a.b response;

    public ApplyDiscountErrorTask(LoginListener listener, c.w.a.b response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        // Only for a b_2 response holding at least one user error; any other response makes the
        // cast or get(0) throw.
        List errors = (List) ((c.w.a.z5) ((c.w.a.b.b_2) response).a.b).o().c("checkoutUserErrors");
        // Only the first user error's message is passed on.
        listener.onResult(false, ((c.w.a.e2) errors.get(0)).l());
    }
}
