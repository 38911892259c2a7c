/*
 * Moves a loader result onto the main thread by posting a LoaderResultTask to the main looper,
 * carrying the ShopifyDataLoader, the success flag and the results.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadResultCallback implements ResultListener {
    public final ShopifyDataLoader store;

    public MainThreadResultCallback(ShopifyDataLoader loader) {
        this.store = loader;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        new Handler(Looper.getMainLooper()).post(new LoaderResultTask(store, success, results));
    }
}
