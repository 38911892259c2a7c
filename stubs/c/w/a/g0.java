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

    /**
     * availableShippingRates. Which field this getter is can't be told from the code (it is only handed on to
     * ShopifyHelper.saveCart / CategoryRequestHelper.saveCheckoutDetails); by alphabetical rank it is one of the
     * fields before lineItems, and availableShippingRates is the first of those the storefront has.
     */
    public c.w.b.a.a l() {
        return (c.w.b.a.a) c("availableShippingRates");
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
