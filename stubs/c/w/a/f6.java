// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.Order (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** An order, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class f6 extends c.w.b.a.a implements c6 {

    @Override
    public e_2 getId() {
        return (e_2) c("id");
    }
}
