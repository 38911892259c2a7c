// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.CheckoutDiscountCodeApplyV2PayloadQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given f1 writer. */
public interface g1 {
    void a(f1 query);
}
