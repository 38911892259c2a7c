/*
 * Called once a batch of collection loads finishes. It reposts the outcome to the main looper as a
 * UserCollectionsTask, passing on the shared item list, the cart-line map and the final callback.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import app.evdavo.util.BaseCallback;

public final class ResultAggregator implements BaseCallback {
    public final List items;
    public final HashMap productsMap;
    public final BaseCallback callback;

    public ResultAggregator(List items, HashMap productsMap, BaseCallback callback) {
        this.items = items;
        this.productsMap = productsMap;
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success) {
        new Handler(Looper.getMainLooper()).post(new UserCollectionsTask(success, items, productsMap, callback));
    }
}
