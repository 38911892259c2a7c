// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CustomerAccessTokenCreatePayload (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** The customerAccessTokenCreate payload, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class w2 extends c.w.b.a.a {

    /** customerUserErrors */
    public List<q3> l() {
        return (List<q3>) c("customerUserErrors");
    }
}
