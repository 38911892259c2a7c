/*
 * Adds a products query to the a8 query through g. It uses a ProductQueryHelper built from the
 * sort option and handle, plus PageInfoWriter.INSTANCE.
 */
package app.service;

import app.data.model.SortOption;

public final class ProductQueryRunner implements c.w.a.b8 {
    public final SortOption collection;
    public final String handle;

    public ProductQueryRunner(SortOption collection, String handle) {
        this.collection = collection;
        this.handle = handle;
    }

    @Override
    public void a(c.w.a.a8 query) {
        query.g(new ProductQueryHelper(collection, handle), PageInfoWriter.INSTANCE);
    }
}
