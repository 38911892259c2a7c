// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.MailingAddressQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given g5 writer. */
public interface h5 {
    void a(g5 query);
}
