/*
 * Fills the given d6 fragment by passing ShopWriter.INSTANCE to its d method.
 */
package app.service;

public final class ShopQueryBuilder implements c.w.a.e6 {
    public static final ShopQueryBuilder INSTANCE = new ShopQueryBuilder();

    @Override
    public void a(c.w.a.d6 fragment) {
        fragment.d(ShopWriter.INSTANCE);
    }
}
