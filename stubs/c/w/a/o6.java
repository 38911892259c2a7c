// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.OrderLineItemQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for an OrderLineItem: writes into the shared StringBuilder {@code a}. */
public class o6 extends c.w.b.a.g_2<o6> {
    public o6(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** variant { ... } */
    public o6 d(y7 def) {
        b("variant");
        a.append('{');
        def.a(new x7(a));
        a.append('}');
        return this;
    }
}
