// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.AutomaticDiscountApplicationQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for an AutomaticDiscountApplication: writes into the shared StringBuilder {@code a}. */
public class z extends c.w.b.a.g_2<z> {
    public z(StringBuilder queryBuilder) {
        super(queryBuilder);
    }
}
