// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.MutationQuery under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;

/**
 * The mutation root writer. {@link Storefront#mutation(b6)} wraps it in "mutation{...}". Most mutations are
 * written by the app itself with {@code b("name")} and raw text; these two have kept methods.
 */
public class a6 extends c.w.b.a.g_2<a6> {
    public a6(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /** checkoutCustomerAssociateV2(checkoutId:"...",customerAccessToken:"..."){...} */
    public a6 d(e_2 checkoutId, String customerAccessToken, b1 def) {
        b("checkoutCustomerAssociateV2");
        this.a.append("(checkoutId:");
        c.w.b.a.g_2.a(this.a, checkoutId.a);
        this.a.append(",customerAccessToken:");
        c.w.b.a.g_2.a(this.a, customerAccessToken);
        this.a.append("){");
        def.a(new a1(this.a));
        this.a.append('}');
        return this;
    }

    /** checkoutDiscountCodeApplyV2(discountCode:"...",checkoutId:"..."){...} */
    public a6 e(String discountCode, e_2 checkoutId, g1 def) {
        b("checkoutDiscountCodeApplyV2");
        this.a.append("(discountCode:");
        c.w.b.a.g_2.a(this.a, discountCode);
        this.a.append(",checkoutId:");
        c.w.b.a.g_2.a(this.a, checkoutId.a);
        this.a.append("){");
        def.a(new f1(this.a));
        this.a.append('}');
        return this;
    }
}
