// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.MailingAddressEdgeQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given d5 writer. */
public interface e5 {
    void a(d5 query);
}
