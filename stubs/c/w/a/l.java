// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface com.shopify.buy3.GraphCall under the obfuscated name the app's code uses (Theme2CategoryFragment
// declares the result of getGraphClient().c(...) as c.w.a.l).
package c.w.a;

/** A prepared storefront call. */
public interface l {
}
