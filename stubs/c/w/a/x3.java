// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.DiscountApplicationConnectionQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given w3 writer. */
public interface x3 {
    void a(w3 query);
}
