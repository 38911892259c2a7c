// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface com.shopify.buy3.QueryGraphCall under the obfuscated name the app's code uses.
package c.w.a;

/** A prepared storefront query (or mutation) call; the implementation is c.w.a.x9.f. */
public interface l_2 extends l {
}
