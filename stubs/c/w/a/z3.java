// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.DiscountApplicationQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for the DiscountApplication interface (__typename is selected first): writes into the shared StringBuilder {@code a}. */
public class z3 extends c.w.b.a.g_2<z3> {
    public z3(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("__typename");
    }
}
