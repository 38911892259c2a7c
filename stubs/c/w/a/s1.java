// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.CheckoutLineItemQuery under the obfuscated name the app's code uses.
package c.w.a;

/** Query writer for a CheckoutLineItem (a Node: id is selected first): writes into the shared StringBuilder {@code a}. */
public class s1 extends c.w.b.a.g_2<s1> {
    public s1(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
    }

    /** variant { ... } */
    public s1 d(y7 def) {
        b("variant");
        a.append('{');
        def.a(new x7(a));
        a.append('}');
        return this;
    }
}
