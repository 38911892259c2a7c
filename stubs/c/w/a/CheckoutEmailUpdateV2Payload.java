// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutEmailUpdateV2Payload. The app's code never names it (it reaches it via Mutation's
// getter), so it keeps its readable name.
package c.w.a;

/** The checkoutEmailUpdateV2 payload. */
public class CheckoutEmailUpdateV2Payload extends c.w.b.a.a {
    /** checkout */
    public g0 l() {
        return (g0) c("checkout");
    }
}
