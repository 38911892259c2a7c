// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, com.shopify.graphql.support.Error), which is not
// served: kept here under the obfuscated name the app's code uses.
package c.w.b.a;

/** One entry of a GraphQL response's "errors" list. */
public class d {
    /** the error message */
    public final String a;

    public d(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
