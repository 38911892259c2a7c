// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.MailingAddressConnectionQueryDefinition under the obfuscated name the app's code uses.
package c.w.a;

/** define(): writes a selection into the given a5 writer. */
public interface b5 {
    void a(a5 query);
}
