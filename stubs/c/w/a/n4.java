// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.FulfillmentTrackingInfoQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given m4 writer. */
public interface n4 {
    void a(m4 query);
}
