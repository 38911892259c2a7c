// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class com.shopify.buy3.GraphCallResult (Success b.b_2, Failure b.a) under the obfuscated names the app's
// code uses.
package c.w.a;

/** The outcome of one call, handed once to the call's handler. */
public abstract class b {
    /** GraphCallResult.Success: the server answered; {@code a} is the response (which may carry GraphQL errors). */
    public static final class b_2 extends b {
        public final g_2 a;

        public b_2(g_2 response) {
            this.a = response;
        }
    }

    /** GraphCallResult.Failure: no usable answer; {@code a} says why. */
    public static final class a extends b {
        public final GraphError a;

        public a(GraphError error) {
            this.a = error;
        }
    }
}
