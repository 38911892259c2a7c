package app.service;

/**
 * Selects, on a node that is a Product, the product fields (ProductNodeFields.ProductFields).
 */
public final class ShopWriter implements c.w.a.n7 {
    public static final ShopWriter INSTANCE = new ShopWriter();

    @Override
    public final void a(c.w.a.m7 product) {
        // This delegates entirely, so any change to the product fields applies here too.
        ProductNodeFields.ProductFields.INSTANCE.a(product);
    }
}
