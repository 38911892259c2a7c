// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.ProductVariantQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given x7 writer. */
public interface y7 {
    void a(x7 query);
}
