// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CollectionConnection (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A connection of collections, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class g2 extends c.w.b.a.a {

    /** edges */
    public List<h2> l() {
        return (List<h2>) c("edges");
    }
}
