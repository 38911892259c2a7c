// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// the static entry points of class Storefront (query / mutation). The app's code never names this class (its
// ProductRepository.buildQuery/buildProductsQuery/buildCustomerQuery wrap it), so it keeps its readable name.
package c.w.a;

/** Starts a request: the root writer over a fresh StringBuilder, filled by the definition, closed. */
public final class Storefront {
    private Storefront() {
    }

    /** Storefront.query(def): "{...}" */
    public static a8 query(b8 definition) {
        StringBuilder text = new StringBuilder("{");
        a8 root = new a8(text);
        definition.a(root);
        text.append('}');
        return root;
    }

    /** Storefront.mutation(def): "mutation{...}" */
    public static a6 mutation(b6 definition) {
        StringBuilder text = new StringBuilder("mutation{");
        a6 root = new a6(text);
        definition.a(root);
        text.append('}');
        return root;
    }
}
