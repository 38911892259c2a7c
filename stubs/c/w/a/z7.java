// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.QueryRoot (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** The query root, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class z7 extends c.w.b.a.a {

    /** customer */
    public t2 l() {
        return (t2) c("customer");
    }
    /** node */
    public c6 m() {
        return (c6) c("node");
    }
    /** nodes */
    public List<c6> n() {
        return (List<c6>) c("nodes");
    }
}
