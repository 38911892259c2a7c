// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.Fulfillment (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A fulfillment, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class g4 extends c.w.b.a.a {

    /** trackingInfo */
    public List<l4> l() {
        return (List<l4>) c("trackingInfo");
    }
}
