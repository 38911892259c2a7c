// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MoneyV2 (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** An amount of money, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class u5 extends c.w.b.a.a {

    /** amount */
    public String l() {
        return (String) c("amount");
    }
    /** currencyCode */
    public String m() {
        return (String) c("currencyCode");
    }
}
