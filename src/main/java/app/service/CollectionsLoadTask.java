/*
 * Turns one page of f2 results into Realm products and saves them, or reports an empty page
 * straight to the ProductCallback.
 */
package app.service;

import app.data.model.Product;
import app.helper.CategoryRequestHelper;
import app.evdavo.util.ProductCallback;
import app.evdavo.util.ProductRepository;
import c.w.a.f2;
import io.realm.Realm;
import io.realm.RealmList;

public final class CollectionsLoadTask implements Runnable {
    public final f2 result;
    public final ProductCallback listener;

    public CollectionsLoadTask(f2 result, ProductCallback productsCollectionCallback) {
        this.result = result;
        this.listener = productsCollectionCallback;
    }

    @Override
    public final void run() {
        f2 result = this.result;
        ProductCallback callback = this.listener;
        // With at least one item, CategoryRequestHelper.toProducts converts the list before
        // anything is saved.
        if (result.l().l().size() > 0) {
            RealmList<Product> products =
                    CategoryRequestHelper.toProducts(result.l().l());

            // Realm.getDefaultInstance() is called before saveProducts. The save goes through ProductRepository, and
            // ProductsSavedCallback receives the original result.
            Realm.getDefaultInstance();
            ProductRepository.saveProducts(products, new ProductsSavedCallback(callback, result));
        } else {
            // An empty page still reports to the callback, passing an empty list, null, a count of
            // 0, and the m() and then l() values of result.l().m().
            callback.onProductsLoaded(new RealmList<>(), null, 0, result.l().m().m(), result.l().m().l());
        }
    }
}
