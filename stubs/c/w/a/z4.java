// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MailingAddressConnection (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A connection of addresses, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class z4 extends c.w.b.a.a {

    /** edges */
    public List<c5> l() {
        return (List<c5>) c("edges");
    }
}
