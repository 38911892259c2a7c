// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.DiscountCodeApplicationQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a DiscountCodeApplication: writes into the shared StringBuilder {@code a}. */
public class d4 extends c.w.b.a.g_2<d4> {
    public d4(StringBuilder queryBuilder) {
        super(queryBuilder);
    }
}
