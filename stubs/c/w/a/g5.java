// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MailingAddressQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a MailingAddress (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class g5 extends c.w.b.a.g_2<g5> {
    public g5(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }

    /** formatted(): the address as lines (no arguments). */
    public g5 d() {
        b("formatted");
        return this;
    }
}
