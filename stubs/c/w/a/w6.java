// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.PaymentQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a Payment (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class w6 extends c.w.b.a.g_2<w6> {
    public w6(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }
}
