package app.evdavo.util;

import app.service.ResultListener;

/**
 * Hands a text result (a fetched page, an answer body) to its listener on the main thread; a null
 * result counts as a failure.
 */
public class PostResultRunnable implements Runnable {
    public final String result;
    public final ResultListener callback;

    public PostResultRunnable(String result, ResultListener callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no listener, nobody is waiting and the result is dropped.
        if (callback == null) {
            return;
        }
        // Null takes the one-argument failure form; an empty string still counts as success.
        if (result != null) {
            callback.onResult(true, result);
        } else {
            callback.onResult(false);
        }
    }
}
