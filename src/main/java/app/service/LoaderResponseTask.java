package app.service;

/**
 * A storefront answer for the loader (on the main thread): an answer with data lets the loader
 * complete; a failure, or errors without data, is reported and told to the loader's listener.
 */
public class LoaderResponseTask implements Runnable {
    public final ShopifyDataLoader loader;
    public final c.w.a.b response;
    public final c.w.a.a8 query;

    public LoaderResponseTask(ShopifyDataLoader loader, c.w.a.b response, c.w.a.a8 query) {
        this.loader = loader;
        this.response = response;
        this.query = query;
    }

    @Override
    public void run() {
        // Data present wins, even when the answer also holds errors.
        if (MenuLoader.hasData(response)) {
            loader.complete();
            return;
        }
        // Reported before the listener is told; without a listener, only the report remains.
        ErrorReporter.report(query, response, "Shopify", "loader", null);
        if (loader.listener != null) {
            loader.listener.onLoadFailed(new Exception("storefront answer without data"), 0);
        }
    }
}
