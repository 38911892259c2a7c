package app.service;

/**
 * Selects on the customer the id and e-mail a customer-bound discount code is checked against.
 */
public final class DiscountNodeQuery implements c.w.a.k3 {
    public static final DiscountNodeQuery INSTANCE = new DiscountNodeQuery();

    @Override
    public final void a(c.w.a.j3 customer) {
        // Only id and e-mail are asked for; nothing else on the customer is requested.
        customer.b("id");
        customer.b("email");
    }
}
