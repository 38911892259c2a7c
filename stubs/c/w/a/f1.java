// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutDiscountCodeApplyV2PayloadQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for the checkoutDiscountCodeApplyV2 payload: writes into the shared StringBuilder {@code a}. */
public class f1 extends c.w.b.a.g_2<f1> {
    public f1(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** checkout { ... } */
    public f1 d(y1 def) {
        b("checkout");
        a.append('{');
        def.a(new x1(a));
        a.append('}');
        return this;
    }
}
