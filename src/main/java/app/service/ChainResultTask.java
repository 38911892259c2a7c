package app.service;

/**
 * CallbackChain's result on the main thread: a failure is reported (when flagged) with its query and
 * response under the tag; the callback gets the outcome and values as they came.
 */
public final class ChainResultTask implements Runnable {
    public final boolean success;
    public final ResultCallback callback;
    public final Object[] values;
    public final String tag;
    public final boolean report;
    public final c.w.a.a8 query;
    public final c.w.a.b result;

    public ChainResultTask(boolean success, ResultCallback callback, Object[] values, String tag, boolean report, c.w.a.a8 query, c.w.a.b result) {
        this.success = success;
        this.callback = callback;
        this.values = values;
        this.tag = tag;
        this.report = report;
        this.query = query;
        this.result = result;
    }

    @Override
    public void run() {
        // Only failures flagged for reporting go to ErrorReporter, under "Shopify" and the tag.
        if (!success && report) ErrorReporter.report(query, result, "Shopify", tag, null);
        // null values become an empty array, so the callback never gets null.
        callback.onResult(success, values == null ? new Object[0] : values);
    }
}
