package app.service;

/** A graph answer for a LoginListener on the main thread: its data, or (reported) the failure. */
public final class GraphResultTask implements Runnable {
    public final c.w.a.b result;
    public final LoginListener callback;
    public final c.w.a.a8 query;

    public GraphResultTask(c.w.a.b result, LoginListener callback, c.w.a.a8 query) {
        this.result = result;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void run() {
        // Reported here first; the response task is then run directly rather than posted, so the
        // listener hears in the same pass.
        if (!MenuLoader.hasData(result)) ErrorReporter.report(query, result, "Shopify", "graph", null);
        new MainThreadResponseTask(result, callback::onResult).run();
    }
}
