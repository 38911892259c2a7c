/*
 * Checks a fetch reply for a checkout object. When one is present, it stores the object in the
 * application-wide checkout field before reporting true; CheckoutLineItemsReplaceBuilder later
 * reads that field's id.
 */
package app.service;

import com.belrito.BelritoApplication;

public final class CheckoutFetchRunnable implements Runnable {
    public final c.w.a.b response;
    public final LoginListener callback;

    public CheckoutFetchRunnable(final c.w.a.b result, final LoginListener loginListener) {
        this.response = result;
        this.callback = loginListener;
    }

    @Override
    public void run() {
        final c.w.a.b response = this.response;
        if (response instanceof c.w.a.b.b_2) {
            final c.w.a.b.b_2 checkout = (c.w.a.b.b_2) response;
            // Every step of the chain is null-checked, so a partial reply reports false and keeps
            // the checkout stored before.
            if (checkout.a.b != null && ((c.w.a.z5) checkout.a.b).n() != null && ((c.w.a.z5) checkout.a.b).n().c("checkout") != null) {
                BelritoApplication.instance.checkout = (c.w.a.g0) ((c.w.a.z5) checkout.a.b).n().c("checkout");
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }
}
