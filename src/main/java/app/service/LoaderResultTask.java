package app.service;

/**
 * A loader request finished (on the main thread): on success its results are in and the loader
 * completes; on failure the loader's listener is told.
 */
public class LoaderResultTask implements Runnable {
    public final ShopifyDataLoader loader;
    public final boolean success;
    public final Object[] results;

    public LoaderResultTask(ShopifyDataLoader loader, boolean success, Object[] results) {
        this.loader = loader;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        // results is never read here; only the flag decides.
        if (success) {
            loader.complete();
        } else if (loader.listener != null) {
            // Code 0: no HTTP status is known at this point.
            loader.listener.onLoadFailed(new Exception("load failed"), 0);
        }
    }
}
