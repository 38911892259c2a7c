// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.ProductConnectionQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given e7 writer. */
public interface f7 {
    void a(e7 query);
}
