/*
 * Reports one page of products to a ProductCallback on the thread it is posted to, passing
 * query.m().m() and query.m().l() in both outcomes.
 */
package app.service;

import java.util.List;

import app.evdavo.util.ProductCallback;

public final class ProductsLoadedTask implements Runnable {
    public final boolean hasResults;
    public final Object[] results;
    public final ProductCallback callback;
    public final List items;
    public final c.w.a.d7 query;

    public ProductsLoadedTask(boolean hasResults, Object[] results, ProductCallback callback, List items, c.w.a.d7 query) {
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
            // results[0] must be a RealmList, and the second argument is l() of the last element
            // of items, so items must be non-empty when hasResults is true.
            callback.onProductsLoaded(findProducts, ((c.w.a.g7) items.get(items.size() - 1)).l(), findProducts.size(), query.m().m(), query.m().l());
            return;
        }
        // Failure reports an empty list, null and a count of 0; results is not read, so it may be
        // null.
        callback.onProductsLoaded(new io.realm.RealmList<>(), null, 0, query.m().m(), query.m().l());
    }
}
