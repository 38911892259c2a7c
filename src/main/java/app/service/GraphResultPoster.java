package app.service;

import app.util.CompletionCallback;

/** A graph answer on the main thread: complete when it has data, else reported and failed. */
public final class GraphResultPoster implements Runnable {
    public final c.w.a.b result;
    public final c.w.a.a8 query;
    public final CompletionCallback callback;

    public GraphResultPoster(c.w.a.b result, c.w.a.a8 query, CompletionCallback callback) {
        this.result = result;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An answer with data succeeds even if it also holds errors; one without data is reported
        // once before the callback is told.
        boolean ok = MenuLoader.hasData(result);
        if (!ok) ErrorReporter.report(query, result, "Shopify", "graph", null);
        callback.onComplete(ok);
    }
}
