// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class com.shopify.buy3.GraphResponse under the obfuscated name the app's code uses.
package c.w.a;

import java.util.List;

/** The storefront's answer: errors flag, data root (QueryRoot z7 or Mutation z5), GraphQL errors (c.w.b.a.d). */
public class g_2 {
    /** hasErrors */
    public final boolean a;
    /** data: z7 for a query, z5 for a mutation; null when the server returned none */
    public final c.w.b.a.a b;
    /** errors: List of c.w.b.a.d */
    public final List c;

    public g_2(c.w.b.a.a data, List errors) {
        this.b = data;
        this.c = errors;
        this.a = errors != null && !errors.isEmpty();
    }
}
