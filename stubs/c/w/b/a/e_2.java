// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, com.shopify.graphql.support.ID), which is not served:
// kept here under the obfuscated name the app's code uses.
package c.w.b.a;

/** A storefront object id (the opaque string the storefront hands out, e.g. a base64 "gid://shopify/..."). */
public class e_2 {
    /** the raw id */
    public final String a;

    public e_2(String id) {
        if (id == null) {
            throw new IllegalArgumentException("id can't be null");
        }
        this.a = id;
    }

    @Override
    public String toString() {
        return a;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && ((e_2) other).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
