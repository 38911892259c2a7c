// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CustomerAccessTokenRenewPayload (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** The customerAccessTokenRenew payload, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class z2 extends c.w.b.a.a {

    /** customerAccessToken */
    public u2 l() {
        return (u2) c("customerAccessToken");
    }
}
