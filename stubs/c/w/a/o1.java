// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutLineItemConnectionQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a CheckoutLineItemConnection: writes into the shared StringBuilder {@code a}. */
public class o1 extends c.w.b.a.g_2<o1> {
    public o1(StringBuilder queryBuilder) {
        super(queryBuilder);
    }
}
