// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MailingAddressEdgeQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a MailingAddressEdge: writes into the shared StringBuilder {@code a}. */
public class d5 extends c.w.b.a.g_2<d5> {
    public d5(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** node { ... } */
    public d5 d(h5 def) {
        b("node");
        a.append('{');
        def.a(new g5(a));
        a.append('}');
        return this;
    }
}
