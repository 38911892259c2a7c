// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutLineItemConnection. The app's code never names it (it reaches it via Checkout's
// getter), so it keeps its readable name.
package c.w.a;

import java.util.List;

/** A checkout's line items connection. */
public class CheckoutLineItemConnection extends c.w.b.a.a {
    /** edges */
    public List l() {
        // The edges come back as StorefrontObject here, not as typed edge objects as in buy3.
        return (List) c("edges");
    }
}
