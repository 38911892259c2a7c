// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.Collection (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A collection, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class f2 extends c.w.b.a.a implements c6 {

    @Override
    public e_2 getId() {
        return (e_2) c("id");
    }

    /** products */
    public d7 l() {
        return (d7) c("products");
    }
}
