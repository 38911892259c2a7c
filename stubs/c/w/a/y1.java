// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.CheckoutQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given x1 writer. */
public interface y1 {
    void a(x1 query);
}
