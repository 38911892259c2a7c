// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// interface Storefront.Node under the obfuscated name the app's code uses.
package c.w.a;

import c.w.b.a.e_2;

/** An object with a storefront id; node/nodes results are built as their concrete type (by __typename). */
public interface c6 {
    e_2 getId();
}
