// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.PricingValueQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for the PricingValue union (__typename is selected first): writes into the shared StringBuilder {@code a}. */
public class a7 extends c.w.b.a.g_2<a7> {
    public a7(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("__typename");
    }
}
