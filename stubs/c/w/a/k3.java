// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.CustomerQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given j3 writer. */
public interface k3 {
    void a(j3 query);
}
