// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.OrderQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for an Order (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class p6 extends c.w.b.a.g_2<p6> {
    public p6(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }
}
