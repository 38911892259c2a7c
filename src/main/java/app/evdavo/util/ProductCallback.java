package app.evdavo.util;

import java.util.List;

/**
 * One page of products: the products, the cursor of the last one, how many came, and the page info
 * of the connection (has a previous page, has a next page).
 */
public interface ProductCallback {
    /**
     * total counts this page only. The boxed values may arrive null.
     */
    void onProductsLoaded(List products, String nextCursor, Integer total, Boolean hasPreviousPage,
            Boolean hasNextPage);
}
