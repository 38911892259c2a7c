// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.ProductVariant (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A product variant, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class p7 extends c.w.b.a.a implements c6 {

    @Override
    public e_2 getId() {
        return (e_2) c("id");
    }

    /** availableForSale */
    public Boolean l() {
        return (Boolean) c("availableForSale");
    }
    /** quantityAvailable */
    public Integer q() {
        return (Integer) c("quantityAvailable");
    }
}
