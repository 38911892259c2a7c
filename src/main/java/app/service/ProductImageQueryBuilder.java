package app.service;

/**
 * Adds the transformed image selection.
 */
public final class ProductImageQueryBuilder implements c.w.a.b5 {
    public static final ProductImageQueryBuilder INSTANCE = new ProductImageQueryBuilder();

    @Override
    public void a(c.w.a.a5 image) {
        image.d(TransformedImageWriter.INSTANCE);
    }
}
