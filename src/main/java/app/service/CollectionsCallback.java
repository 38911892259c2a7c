package app.service;

import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.BaseCallback;

import java.util.HashMap;

/**
 * Told when the products of the automatic collections were stored; the callback learns the outcome on
 * the main thread. {@link #productsMap} holds the basket-style lines per collection that were built.
 */
public final class CollectionsCallback implements ResultListener {
    public final HashMap productsMap;
    public final BaseCallback callback;

    public CollectionsCallback(HashMap productsMap, BaseCallback callback) {
        this.productsMap = productsMap;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // Only the success flag reaches the callback, posted to the main thread; args and
        // productsMap are not passed on here.
        new Handler(Looper.getMainLooper()).post(new CallbackResultTask(success, callback));
    }
}
