package app.service;

import io.swagger.client.ApiException;

/**
 * Runs on whatever thread it is posted to; reports the failed initial-data fetch, then tells the
 * callback it failed.
 */
public final class InitialDataErrorRunnable implements Runnable {
    public final ApiException error;
    public final String endpoint;
    public final ResultCallback callback;


    @Override
    public final void run() {
        // The report must go out before the callback, so a crash in the callback cannot drop it.
        ErrorReporter.report("", error, "Appcore", "/api/config/initial-data", endpoint);
        callback.onResult(false);
    }

    public InitialDataErrorRunnable(ApiException error, String endpoint, ResultCallback callback) {
        this.error = error;
        this.endpoint = endpoint;
        this.callback = callback;
    }
}
