// Stand-in for the storefront SDK (Shopify Mobile Buy SDK, buy3 with the Checkout API; not served here),
// class Storefront.ImageQuery (with its TransformedSrc arguments) under the obfuscated names the app's code uses.
package c.w.a;

/** Query writer for an Image: writes into the shared StringBuilder {@code a}. */
public class r4 extends c.w.b.a.g_2<r4> {
    public r4(StringBuilder queryBuilder) {
        super(queryBuilder);
    }

    /**
     * ImageQuery.TransformedSrcArguments (maxWidth, maxHeight, crop, scale, preferredContentType): written right
     * after b("transformedSrc"); the caller closes the list when {@code c_4} is false.
     */
    public class a extends c.w.b.a.b {
        /**
         * Lacks the SDK class's argument setters, such as maxWidth.
         */
        public a(StringBuilder queryBuilder) {
            super(queryBuilder);
        }
    }
}
