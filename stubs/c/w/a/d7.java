// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.ProductConnection (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A connection of products, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class d7 extends c.w.b.a.a {

    /** edges */
    public List<g7> l() {
        return (List<g7>) c("edges");
    }
    /** pageInfo */
    public t6 m() {
        return (t6) c("pageInfo");
    }
}
