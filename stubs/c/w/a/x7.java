// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.ProductVariantQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a ProductVariant (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class x7 extends c.w.b.a.g_2<x7> {
    public x7(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }
}
