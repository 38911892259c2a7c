/*
 * Finishes a batch of collection loads after ResultAggregator posts it. On success it saves all
 * collected products through ProductRepository and leaves the final answer to a
 * CollectionsCallback built with the cart-line map. On failure it calls the callback with false
 * and saves nothing.
 */
package app.service;

import java.util.HashMap;
import java.util.List;

import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;

public final class UserCollectionsTask implements Runnable {
    public final boolean hasResults;
    public final List items;
    public final HashMap productsMap;
    public final BaseCallback callback;

    public UserCollectionsTask(boolean hasResults, List items, HashMap productsMap, BaseCallback callback) {
        this.hasResults = hasResults;
        this.items = items;
        this.productsMap = productsMap;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = this.hasResults;
        if (success) {
            io.realm.Realm.getDefaultInstance();
            ProductRepository.saveProducts(items, new CollectionsCallback(productsMap, callback));
        } else {
            callback.onComplete(false);
        }
    }
}
