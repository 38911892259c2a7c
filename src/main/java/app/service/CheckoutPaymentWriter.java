package app.service;

import com.android.tools.r8.GeneratedOutlineSupport;

public final class CheckoutPaymentWriter implements c.w.a.e6 {
    public static final CheckoutPaymentWriter INSTANCE = new CheckoutPaymentWriter();

    @Override
    public final void a(c.w.a.d6 writer) {
        writer.c("Payment");
        StringBuilder out;
        c.w.b.a.g_2<c.w.a.w6> checkout = new c.w.a.w6(out = writer.a);
        checkout.b("errorMessage");
        checkout.b("checkout");
        out.append('{');
        c.w.b.a.g_2<c.w.a.x1> order = new c.w.a.x1(out);
        order.b("order");
        out.append('{');
        c.w.b.a.g_2<c.w.a.p6> totalPrice = new c.w.a.p6(out);
        totalPrice.b("processedAt");
        totalPrice.b("orderNumber");
        totalPrice.b("totalPriceV2");
        out.append('{');
        GeneratedOutlineSupport.appendTwoNames(out, "amount", ',', "currencyCode", '}');
        // append returns its receiver, so closeBuilder is out itself; the brace appended through
        // it later closes the block opened after "checkout", after orderStatusUrl and ready.
        StringBuilder closeBuilder = out.append('}');
        order.b("orderStatusUrl");
        order.b("ready");
        closeBuilder.append('}');
        writer.a.append('}');
    }
}
