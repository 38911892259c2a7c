package app.service;

import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.ProductCallback;

import java.util.List;

/**
 * Told when a products page was stored; hands the stored products, the last edge's cursor and the
 * page info to the product callback on the main thread (ProductsPageTask).
 */
public final class ProductsLoadCallback implements ResultListener {
    public final ProductCallback callback;
    public final List edges;
    public final c.w.a.d7 connection;

    public ProductsLoadCallback(ProductCallback callback, List edges, c.w.a.d7 connection) {
        this.callback = callback;
        this.edges = edges;
        this.connection = connection;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // The result may arrive on a worker thread. The callback is always reached through the
        // main looper, with success and args passed on unchanged.
        new Handler(Looper.getMainLooper()).post(new ProductsPageTask(success, args, callback, edges, connection));
    }
}
