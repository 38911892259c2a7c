package app.service;

import app.evdavo.util.ProductCallback;

/**
 * On the main thread: reads a successful all-products answer (ProductsProcessor: stores the page and
 * hands it to the callback).
 */
public final class ProductsResultRunnable implements Runnable {
    public final c.w.a.b result;
    public final ProductCallback callback;

    public ProductsResultRunnable(c.w.a.b result, ProductCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The processor runs synchronously on this thread, which is the main thread. This runnable
        // adds nothing but that.
        new ProductsProcessor(result, callback).run();
    }
}
