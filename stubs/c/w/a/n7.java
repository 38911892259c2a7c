// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.ProductQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given m7 writer. */
public interface n7 {
    void a(m7 query);
}
