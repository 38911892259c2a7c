// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.DiscountApplicationQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given z3 writer. */
public interface a4 {
    void a(z3 query);
}
