package app.service;

import app.evdavo.util.ProductCallback;
import io.realm.RealmList;

/**
 * On the main thread: the products request failed; the list gets an empty last page.
 */
public final class ProductsFailureRunnable implements Runnable {
    public final ProductCallback callback;

    public ProductsFailureRunnable(ProductCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // This gives the same result as the error answer: an empty list, no cursor, a count of 0
        // and both page flags false.
        callback.onProductsLoaded(new RealmList<>(), null, 0, false, false);
    }
}
