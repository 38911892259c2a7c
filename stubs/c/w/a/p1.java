// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.CheckoutLineItemConnectionQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given o1 writer. */
public interface p1 {
    void a(o1 query);
}
