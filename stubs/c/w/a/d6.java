// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.NodeQuery under the obfuscated name the app's code uses.
package c.w.a;

/**
 * Query writer for the Node interface: selects id and __typename first (so the response object can be built as
 * its concrete type), then inline fragments "...on Type{" that the caller closes with '}'.
 */
public class d6 extends c.w.b.a.g_2<d6> {
    public d6(StringBuilder queryBuilder) {
        super(queryBuilder);
        b("id");
        b("__typename");
    }

    /** onProduct: ...on Product{...} */
    public d6 d(n7 def) {
        c("Product");
        def.a(new m7(this.a));
        this.a.append('}');
        return this;
    }
}
