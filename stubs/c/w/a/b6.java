// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.MutationQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given a6 writer. */
public interface b6 {
    void a(a6 query);
}
