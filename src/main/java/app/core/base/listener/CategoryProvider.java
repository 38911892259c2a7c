package app.core.base.listener;

import app.data.model.SortOption;
import app.evdavo.util.ProductCallback;

/**
 * A screen that hosts a product list and searches products for it (the search screen): one page of
 * results for the page number or cursor, in the given sort.
 */
public interface CategoryProvider {
    /**
     * Results come back through the callback, not as a return value.
     */
    void searchProducts(int page, String cursor, SortOption sortOption, ProductCallback callback);
}
