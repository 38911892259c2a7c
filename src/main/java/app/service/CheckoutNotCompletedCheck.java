package app.service;

import kotlin.jvm.functions.Function1;

public final class CheckoutNotCompletedCheck implements Function1 {
    public static final CheckoutNotCompletedCheck INSTANCE = new CheckoutNotCompletedCheck();

    // True when the checkout in the payload exists and is not yet completed
    @Override
    public final Object invoke(Object object) {
        c.w.a.b.b_2 resp = (c.w.a.b.b_2) object;
        return (c.w.a.g0) ((c.w.a.z5) resp.a.b).m().c("checkout") != null
                ? Boolean.valueOf(!((c.w.a.g0) ((c.w.a.z5) resp.a.b).m().c("checkout")).s().booleanValue())
                : Boolean.FALSE;
    }
}
