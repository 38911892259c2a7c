/*
 * Turns the reply to a checkout-completion request into one LoginListener call. It passes false
 * with an error text when the reply failed, has errors or lists checkoutUserErrors, and true with
 * the payment otherwise. Each failure path also reports a rebuilt checkout mutation to
 * ErrorReporter under the checkOutCompleteWithCreditCard label, and both branches return Unit.
 */
package app.service;

import app.helper.CategoryRequestHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutCompleteHandler implements Function1 {
    public final c.w.b.a.e_2 checkoutId;
    public final c.w.a.q2 checkout;
    public final LoginListener callback;

    public CheckoutCompleteHandler(c.w.b.a.e_2 checkoutId, c.w.a.q2 checkout, LoginListener loginListener) {
        this.checkoutId = checkoutId;
        this.checkout = checkout;
        this.callback = loginListener;
    }

    @Override
    public Object invoke(final Object object) {
        final c.w.b.a.e_2 requestId = this.checkoutId;
        final c.w.a.q2 checkout = this.checkout;
        final c.w.a.b response = (c.w.a.b) object;
        if (response instanceof c.w.a.b.b_2) {
            final c.w.a.b.b_2 success = (c.w.a.b.b_2) response;
            c.w.a.g_2 data = success.a;
            if (data.a) {
                // When data.a is true, the message passed on is field a of the first entry in
                // data.c.
                ErrorReporter.report(CategoryRequestHelper.buildCheckoutMutation(requestId, checkout), response, "Shopify",
                        "checkOutCompleteWithCreditCard", null);
                callback.onResult(false, ((c.w.b.a.d) success.a.c.get(0)).a);
            } else if (!((List) ((c.w.a.z5) data.b).m().c("checkoutUserErrors")).isEmpty()) {
                ErrorReporter.report(CategoryRequestHelper.buildCheckoutMutation(requestId, checkout), response, "Shopify",
                        "checkOutCompleteWithCreditCard", null);
                callback.onResult(false,
                        ((c.w.a.e2) ((List) ((c.w.a.z5) success.a.b).m().c("checkoutUserErrors")).get(0)).l());
            } else {
                final c.w.a.v6 payment = (c.w.a.v6) ((c.w.a.z5) success.a.b).m().c("payment");
                callback.onResult(true, payment);
            }
            return Unit.INSTANCE;
        } else {
            ErrorReporter.report(CategoryRequestHelper.buildCheckoutMutation(requestId, checkout), response, "Shopify",
                    "checkOutCompleteWithCreditCard", null);
            // Any reply that is not a b_2 is cast to b.a, and its exception's message becomes the
            // error text.
            callback.onResult(false, ((c.w.a.b.a) response).a.getMessage());
            return Unit.INSTANCE;
        }
    }
}
