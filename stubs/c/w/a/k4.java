// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.FulfillmentQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a Fulfillment: writes into the shared StringBuilder {@code a}. */
public class k4 extends c.w.b.a.g_2<k4> {
    public k4(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** trackingInfo { ... } */
    public k4 d(n4 def) {
        b("trackingInfo");
        a.append('{');
        def.a(new m4(a));
        a.append('}');
        return this;
    }
}
