package app.service;

import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.ProductCallback;
import io.realm.RealmList;

import java.util.List;

/**
 * Told when a collection's products page was stored; hands the stored products, the last edge's cursor
 * and the collection's page info to the product callback on the main thread.
 */
public final class ProductsSavedCallback implements ResultListener {
    public final ProductCallback callback;
    public final c.w.a.f2 collection;

    public ProductsSavedCallback(ProductCallback callback, c.w.a.f2 collection) {
        this.callback = callback;
        this.collection = collection;
    }

    @Override
    public void onResult(final boolean success, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The page info and edges are read from the collection inside the posted task, on the
            // main thread.
            c.w.a.d7 products = collection.l();
            List<c.w.a.g7> edges = products.l();
            // Anything but a List as the first argument counts as nothing stored. The page info is
            // still passed on.
            if (success && args != null && args.length > 0 && args[0] instanceof List) {
                List saved = (List) args[0];
                // The cursor comes from the last edge, so the next request continues after this
                // page. The count is the stored list's size.
                callback.onProductsLoaded(saved, edges.get(edges.size() - 1).l(), saved.size(),
                        products.m().m(), products.m().l());
            } else {
                callback.onProductsLoaded(new RealmList<>(), null, 0, products.m().m(), products.m().l());
            }
        });
    }
}
