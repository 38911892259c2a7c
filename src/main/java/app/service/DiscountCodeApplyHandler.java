/*
 * Handles the result of the discount-code mutation built by the a6 builder and answers a
 * LoginListener. A b_2 result with a set, or one with non-empty checkoutUserErrors, is reported
 * and handed to a task on the UI thread. Otherwise the returned checkout is saved, becomes the
 * application's checkout and is sent to the listener with true. Other results answer false with
 * the failure's message.
 */
package app.service;

import android.app.Activity;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.shopify.ShopifyHelper;

public final class DiscountCodeApplyHandler implements Function1 {
    public final c.w.a.a6 builder;
    public final Activity activity;
    public final LoginListener callback;

    public DiscountCodeApplyHandler(c.w.a.a6 builder, Activity activity, LoginListener callback) {
        this.builder = builder;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        c.w.a.a6 mBuilder = builder;
        Activity mActivity = activity;
        LoginListener listener = callback;
        c.w.a.b response = (c.w.a.b) result;

        if (response instanceof c.w.a.b.b_2) {
            try {
                c.w.a.b.b_2 success = (c.w.a.b.b_2) response;
                if (success.a.a) {
                    ErrorReporter.report(mBuilder, response, "Shopify", "applyDiscountCode", null);
                    // Runs through the activity so that the listener is called on the UI thread.
                    mActivity.runOnUiThread(new ApplyDiscountSuccessTask(listener, response));
                } else if (success.a.b != null) {
                    // The errors value is cast to List; an empty list takes the checkout path
                    // below.
                    Object errors = ((c.w.a.z5) success.a.b).o().c("checkoutUserErrors");
                    if (!((List) errors).isEmpty()) {
                        ErrorReporter.report(mBuilder, response, "Shopify", "applyDiscountCode", null);
                        mActivity.runOnUiThread(new ApplyDiscountErrorTask(listener, response));
                    } else {
                        c.w.a.g0 cartInfo = (c.w.a.g0) ((c.w.a.z5) success.a.b).o().c("checkout");
                        // Saved before the discount check so the cart is stored even when no
                        // discount lines come back; it is saved again after saveCartLines when
                        // they do.
                        ShopifyHelper.saveCart(cartInfo.l());
                        // Replaces the application-wide checkout, which CheckoutAttributesSetter
                        // reads when building its mutation.
                        BelritoApplication.INSTANCE.checkout = cartInfo;
                        // discountApplied is set only when o().l() is non-null and non-empty, and
                        // it is never cleared here.
                        if (cartInfo.o().l() != null &&
                                cartInfo.o().l().size() > 0) {
                            BelritoApplication.INSTANCE.discountApplied = true;
                            ShopifyHelper.saveCartLines(cartInfo);
                            ShopifyHelper.saveCart(cartInfo.l());
                        }
                        // The listener gets true with the checkout whether or not the discount
                        // produced any lines.
                        listener.onResult(true, cartInfo);
                    }
                }
            } catch (Exception e) {
                // Any exception from the casts or the c lookups ends in a plain false after the
                // reporter is called.
                ErrorReporter.report(mBuilder, response, "Shopify", "applyDiscountCode", null);
                listener.onResult(false);
            }
        } else {
            // Non-b_2 results are cast to b.a, and the listener gets the message of failure.a.
            c.w.a.b.a failure = (c.w.a.b.a) response;
            ErrorReporter.report(mBuilder, response, "Shopify", "applyDiscountCode", null);
            listener.onResult(false, failure.a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
