package app.service;

import app.evdavo.util.RecentTracker;

import java.util.List;

import kotlin.Unit;

public final class CustomerAddressCreateHandler implements kotlin.jvm.functions.Function1 {
    public final c.w.a.a6 mutationBuilder;
    public final LoginListener listener;

    @Override
    public final Object invoke(Object response) {
        c.w.a.a6 builder = mutationBuilder;
        LoginListener callback = listener;
        c.w.a.b result = (c.w.a.b) response;
        if (result instanceof c.w.a.b.b_2) {
            try {
                if (((c.w.a.b.b_2) result).a.a) {
                    ErrorReporter.report(builder, result, "Shopify", "customerAddressCreate", null);
                    // If the list from c is empty, get(0) throws into the catch, which reports a
                    // second time and calls onResult(false) with no message.
                    callback.onResult(false, ((c.w.b.a.d) ((c.w.a.b.b_2) result).a.c.get(0)).a);
                } else if (!((List) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).v().c("customerUserErrors")).isEmpty()) {
                    ErrorReporter.report(builder, result, "Shopify", "customerAddressCreate", null);
                    callback.onResult(false,
                            ((c.w.a.q3) ((List) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).v().c("customerUserErrors")).get(0))
                            .l());
                } else {
                    // The listener runs before RecentTracker stores the address. If the listener
                    // throws, the store is skipped and the catch sends a second result, this one
                    // false.
                    callback.onResult(true, (c.w.a.y4) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).v().c("customerAddress"));
                    RecentTracker.getInstance().addAddress((c.w.a.y4) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).v().c("customerAddress"));
                }
            } catch (Exception ex) {
                ErrorReporter.report(builder, result, "Shopify", "customerAddressCreate", null);
                callback.onResult(false);
            }
        } else {
            ErrorReporter.report(builder, result, "Shopify", "customerAddressCreate", null);
            // Non-success results are cast to c.w.a.b.a, and the text of its a.getMessage()
            // becomes the reported message.
            callback.onResult(false, ((c.w.a.b.a) result).a.getMessage());
        }
        return Unit.INSTANCE;
    }

    public CustomerAddressCreateHandler(c.w.a.a6 mutationBuilder, LoginListener listener) {
        this.mutationBuilder = mutationBuilder;
        this.listener = listener;
    }
}
