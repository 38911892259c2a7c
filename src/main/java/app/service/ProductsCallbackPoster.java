/*
 * ResultCallback that moves a products result onto the main looper. It posts a ProductsLoadedTask
 * carrying the success flag, data, ProductCallback, edge list and query, and does no other work.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.evdavo.util.ProductCallback;

public final class ProductsCallbackPoster implements ResultCallback {
    public final ProductCallback callback;
    public final List items;
    public final c.w.a.d7 query;

    public ProductsCallbackPoster(ProductCallback callback, List items, c.w.a.d7 query) {
        this.callback = callback;
        this.items = items;
        this.query = query;
    }

    @Override
    public void onResult(boolean success, Object[] data) {
        c.w.a.d7 query = this.query;
        new Handler(Looper.getMainLooper()).post(new ProductsLoadedTask(success, data, callback, items, query));
    }
}
