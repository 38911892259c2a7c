// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.Checkout (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** A checkout, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class g0 extends c.w.b.a.a implements c6 {

    @Override
    public e_2 getId() {
        return (e_2) c("id");
    }

    /** appliedGiftCards (first kept getter by alphabetical rank; the code only hands it on) */
    public List l() {
        return (List) c("appliedGiftCards");
    }
    /** lineItems */
    public CheckoutLineItemConnection o() {
        return (CheckoutLineItemConnection) c("lineItems");
    }
    /** ready (the only Boolean in rank between lineItems and the end that fits 'not completed') */
    public Boolean s() {
        return (Boolean) c("ready");
    }
}
