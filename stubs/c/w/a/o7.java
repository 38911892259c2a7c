// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// enum Storefront.ProductSortKeys under the obfuscated name the app's code uses.
package c.w.a;

/** Sort keys of the products connection; toString() is the GraphQL name written as an argument. */
public enum o7 {
    TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE, UNKNOWN_VALUE;

    /** fromGraphQl(String): UNKNOWN_VALUE for a name this client does not know. */
    public static o7 fromGraphQl(String value) {
        if (value == null) {
            return null;
        }
        for (o7 key : values()) {
            if (key.name().equals(value)) {
                return key;
            }
        }
        return UNKNOWN_VALUE;
    }
}
