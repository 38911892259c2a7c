// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class com.shopify.buy3.GraphError. The app's code never names it (it reads the failure's field a), so it keeps
// its readable name.
package c.w.a;

/** Why a call failed: the storefront could not be reached or its answer could not be read. */
public class GraphError extends Exception {
    /**
     * Every failure is this one class here, unlike buy3, which uses subclasses for network, HTTP
     * and parse failures.
     */
    public GraphError(String message, Throwable cause) {
        super(message, cause);
    }
}
