/*
 * Reports one page of products to a ProductCallback, the same way ProductsLoadedTask does, passing
 * query.m().m() and query.m().l() in both outcomes.
 */
package app.service;

import java.util.List;

import app.evdavo.util.ProductCallback;

public final class ProductsPageTask implements Runnable {
    public final boolean hasResults;
    public final ProductCallback callback;
    public final Object[] results;
    public final List items;
    public final c.w.a.d7 query;

    public ProductsPageTask(boolean hasResults, Object[] results, ProductCallback callback, List items, c.w.a.d7 query) {
        this.hasResults = hasResults;
        this.results = results;
        this.callback = callback;
        this.items = items;
        this.query = query;
    }

    @Override
    public void run() {
        if (hasResults) {
            io.realm.RealmList findProducts = (io.realm.RealmList) results[0];
            // The count is the size of the list in results[0], and the second value comes from the
            // last element of items; an empty items list throws here.
            callback.onProductsLoaded(findProducts, ((c.w.a.g7) items.get(items.size() - 1)).l(), findProducts.size(), query.m().m(), query.m().l());
        } else {
            // When hasResults is false, the results array is never read.
            callback.onProductsLoaded(new io.realm.RealmList<>(), null, 0, query.m().m(), query.m().l());
        }
    }
}
