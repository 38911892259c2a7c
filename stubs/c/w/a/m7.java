// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.ProductQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a Product (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class m7 extends c.w.b.a.g_2<m7> {
    public m7(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }
}
