package app.service;

/**
 * Selects on the customer their last incomplete checkout (id, web URL, line count), to pick up a
 * cart left on another device.
 */
public final class CartNodeQuery implements c.w.a.k3 {
    public static final CartNodeQuery INSTANCE = new CartNodeQuery();

    @Override
    public final void a(c.w.a.j3 customer) {
        customer.b("lastIncompleteCheckout");
        // The checkout builder writes into the same buffer, so its fields go between these braces.
        customer.a.append('{');
        c.w.a.x1 checkout = new c.w.a.x1(customer.a);
        checkout.b("webUrl");
        // The line items are limited by FirstLimitArgs.
        checkout.d(FirstLimitArgs.INSTANCE, CheckoutFieldsBuilder.CheckoutLineItemsFields.INSTANCE);
        customer.a.append('}');
    }
}
