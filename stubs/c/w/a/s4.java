// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.ImageQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given r4 writer. */
public interface s4 {
    void a(r4 query);
}
