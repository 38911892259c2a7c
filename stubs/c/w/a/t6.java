// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.PageInfo (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A connection's page info, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class t6 extends c.w.b.a.a {

    /** hasNextPage */
    public Boolean l() {
        return (Boolean) c("hasNextPage");
    }
    /** hasPreviousPage */
    public Boolean m() {
        return (Boolean) c("hasPreviousPage");
    }
}
