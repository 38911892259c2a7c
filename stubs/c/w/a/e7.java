// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.ProductConnectionQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a ProductConnection: writes into the shared StringBuilder {@code a}. */
public class e7 extends c.w.b.a.g_2<e7> {
    public e7(StringBuilder queryBuilder) {
        super(queryBuilder);
    }
}
