// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.DiscountApplicationConnectionQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a DiscountApplicationConnection: writes into the shared StringBuilder {@code a}. */
public class w3 extends c.w.b.a.g_2<w3> {
    public w3(StringBuilder queryBuilder) {
        super(queryBuilder);
    }
}
