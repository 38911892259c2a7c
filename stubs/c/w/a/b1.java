// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.CheckoutCustomerAssociateV2PayloadQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given a1 writer. */
public interface b1 {
    void a(a1 query);
}
