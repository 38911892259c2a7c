// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// the response classes of every storefront type the app's code never names (Product, Image, Shop, payloads, ...):
// one readable class, its GraphQL type in graphQlTypeName.
package c.w.a;

import c.w.b.a.e_2;

/** Any other storefront object, read from JSON; fields by name with {@code c("field")}. */
public class StorefrontObject extends c.w.b.a.a implements c6 {
    @Override
    public e_2 getId() {
        Object id = c("id");
        return id instanceof e_2 ? (e_2) id : null;
    }
}
