package app.service;

import java.util.List;

/**
 * Delivers a successful list result when it is run, for example from a posted handler.
 */
public final class ListDeliveryRunnable implements Runnable {
    public final ResultCallback callback;
    public final List items;

    @Override
    public final void run() {
        // The list is passed by reference, with no copy.
        callback.onResult(true, items);
    }

    public ListDeliveryRunnable(ResultCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }
}
