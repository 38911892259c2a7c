// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.Mutation (a response object) under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;
import java.util.List;

/** The mutation root, read from the storefront's JSON; {@code c("field")} gives any selected field. */
public class z5 extends c.w.b.a.a {

    /** checkoutCompleteWithCreditCardV2 */
    public c.w.b.a.a m() {
        return (c.w.b.a.a) c("checkoutCompleteWithCreditCardV2");
    }
    /** the checkout-creating payload: checkoutCreate, or else checkoutCustomerAssociateV2 (both hold checkout) */
    public c.w.b.a.a n() {
        // Unlike the SDK's getter, falls back to checkoutCustomerAssociateV2.
        Object payload = c("checkoutCreate");
        return (c.w.b.a.a) (payload != null ? payload : c("checkoutCustomerAssociateV2"));
    }

    /** checkoutDiscountCodeApplyV2 */
    public c.w.b.a.a o() {
        return (c.w.b.a.a) c("checkoutDiscountCodeApplyV2");
    }
    /** checkoutEmailUpdateV2 */
    public CheckoutEmailUpdateV2Payload q() {
        return (CheckoutEmailUpdateV2Payload) c("checkoutEmailUpdateV2");
    }
    /** customerAddressCreate */
    public c.w.b.a.a v() {
        return (c.w.b.a.a) c("customerAddressCreate");
    }
}
