package app.service;

import com.belrito.BelritoApplication;

import app.evdavo.util.ActionCallback;

import java.util.List;

import kotlin.Unit;

public final class UpdateLineItemsHandler implements kotlin.jvm.functions.Function1 {
    public final c.w.a.a6 mutationBuilder;
    public final ActionCallback callback;

    @Override
    public final Object invoke(Object response) {
        c.w.a.a6 mutationBuilder = this.mutationBuilder;
        c.w.a.b result = (c.w.a.b) response;
        if (result instanceof c.w.a.b.b_2) {
            try {
                if (((c.w.a.b.b_2) result).a.a) {
                    ErrorReporter.report(mutationBuilder, result, "Shopify", "updateLineItems", null);
                    callback.onComplete(false);
                } else if (!((List) ((c.w.a.v1) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b)
                        .c("checkoutLineItemsReplace"))
                        .c("userErrors")).isEmpty()) {
                    ErrorReporter.report(mutationBuilder, result, "Shopify", "updateLineItems", null);
                    callback.onComplete(false);
                } else {
                    c.w.a.g0 cartInfo = (c.w.a.g0) ((c.w.a.v1) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b)
                            .c("checkoutLineItemsReplace")).c("checkout");
                    // The checkout is stored before the item check, so even an empty checkout
                    // replaces the previous one.
                    BelritoApplication.instance.checkout = cartInfo;
                    // A null or empty o().l() list counts as having no items; hasCheckoutItems is
                    // set to false only in that case, and this method never sets it back to true.
                    if (cartInfo.o().l() != null && cartInfo.o().l().size() > 0) {
                        app.shopify.ShopifyHelper.saveCartLines(cartInfo);
                        app.shopify.ShopifyHelper.saveCart(cartInfo.l());
                    } else {
                        BelritoApplication.instance.hasCheckoutItems = false;
                    }
                    // If the callback itself throws here, the catch reports and calls
                    // onComplete(false) after the true call, so the callback hears both.
                    callback.onComplete(true);
                }
            } catch (Exception ex) {
                ErrorReporter.report(mutationBuilder, result, "Shopify", "updateLineItems", null);
                callback.onComplete(false);
            }
        } else {
            ErrorReporter.report(mutationBuilder, result, "Shopify", "updateLineItems", null);
            callback.onComplete(false);
        }
        return Unit.INSTANCE;
    }

    public UpdateLineItemsHandler(c.w.a.a6 mutationBuilder, ActionCallback callback) {
        this.mutationBuilder = mutationBuilder;
        this.callback = callback;
    }
}
