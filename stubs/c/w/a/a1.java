// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutCustomerAssociateV2PayloadQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for the checkoutCustomerAssociateV2 payload: writes into the shared StringBuilder {@code a}. */
public class a1 extends c.w.b.a.g_2<a1> {
    public a1(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** checkout { ... } */
    public a1 d(y1 def) {
        b("checkout");
        a.append('{');
        def.a(new x1(a));
        a.append('}');
        return this;
    }
}
