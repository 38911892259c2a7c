package app.service;

import app.evdavo.util.BaseCallback;

/**
 * On the main thread: tells the callback the outcome of a store operation.
 */
public final class CallbackResultTask implements Runnable {
    public final boolean success;
    public final BaseCallback callback;

    public CallbackResultTask(boolean success, BaseCallback callback) {
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The outcome is passed on unchanged; the callback must not be null.
        callback.onComplete(success);
    }
}
