// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MailingAddressConnectionQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a MailingAddressConnection: writes into the shared StringBuilder {@code a}. */
public class a5 extends c.w.b.a.g_2<a5> {
    public a5(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** edges { ... } */
    public a5 d(e5 def) {
        b("edges");
        a.append('{');
        def.a(new d5(a));
        a.append('}');
        return this;
    }
}
