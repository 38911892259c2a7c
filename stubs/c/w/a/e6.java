// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.NodeQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given d6 writer. */
public interface e6 {
    void a(d6 query);
}
