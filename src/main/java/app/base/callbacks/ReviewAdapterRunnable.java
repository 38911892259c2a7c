/*
 * Sets the review list's adapter on whatever thread runs it. On success it shows the List in
 * args[0]; on failure it shows the fallbackItems given at construction. Both paths build a new
 * ItemAdapter bound to the callback's fragment.
 */
package app.base.callbacks;

import java.util.ArrayList;
import java.util.List;

public final class ReviewAdapterRunnable implements Runnable {
    public final ArrayList fallbackItems;
    public final ReviewItemsCallback callback;
    public final boolean success;
    public final Object[] args;

    public ReviewAdapterRunnable(ReviewItemsCallback callback, boolean success, Object[] args, ArrayList fallbackItems) {
        this.callback = callback;
        this.success = success;
        this.args = args;
        this.fallbackItems = fallbackItems;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        if (success) {
            // On success args[0] must be a List; a null or empty args array throws here.
            callback.fragment.recyclerView.setAdapter(callback.fragment.new ItemAdapter((List) args[0]));
        } else {
            callback.fragment.recyclerView.setAdapter(callback.fragment.new ItemAdapter(fallbackItems));
        }
    }
}
