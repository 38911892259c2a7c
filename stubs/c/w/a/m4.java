// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.FulfillmentTrackingInfoQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a FulfillmentTrackingInfo: writes into the shared StringBuilder {@code a}. */
public class m4 extends c.w.b.a.g_2<m4> {
    public m4(StringBuilder queryBuilder) {
        super(queryBuilder);
    }
}
