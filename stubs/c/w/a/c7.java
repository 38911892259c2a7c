// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// enum Storefront.ProductCollectionSortKeys under the obfuscated name the app's code uses.
package c.w.a;

/** Sort keys of a collection's products; toString() is the GraphQL name written as an argument. */
public enum c7 {
    TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE, UNKNOWN_VALUE;

    /** fromGraphQl(String): UNKNOWN_VALUE for a name this client does not know. */
    public static c7 fromGraphQl(String value) {
        if (value == null) {
            return null;
        }
        for (c7 key : values()) {
            if (key.name().equals(value)) {
                return key;
            }
        }
        return UNKNOWN_VALUE;
    }
}
