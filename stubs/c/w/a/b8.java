// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.QueryRootQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given a8 writer. */
public interface b8 {
    void a(a8 query);
}
