// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutLineItemInput under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;

/** One checkout line as a mutation argument: {quantity:N,variantId:"..."}. */
public class r1 {
    public int quantity;
    public e_2 variantId;

    public r1(int quantity, e_2 variantId) {
        this.quantity = quantity;
        this.variantId = variantId;
    }

    /** appendTo(StringBuilder) */
    public void a(StringBuilder out) {
        out.append("{quantity:").append(quantity).append(",variantId:");
        c.w.b.a.g_2.a(out, variantId.a);
        out.append('}');
    }
}
