package app.service;

/**
 * Selects, on a node that is a Checkout, the checkout fields (CheckoutFieldsBuilder).
 */
public final class CheckoutNodeFields implements c.w.a.e6 {
    /**
     * Shared instance: the class keeps no state, so one object serves every query.
     */
    public static final CheckoutNodeFields INSTANCE = new CheckoutNodeFields();

    @Override
    public final void a(c.w.a.d6 node) {
        node.c("Checkout");
        new CheckoutFieldsBuilder().a(new c.w.a.x1(node.a));
        // The closing brace comes last, after every checkout field has been written.
        node.a.append('}');
    }
}
