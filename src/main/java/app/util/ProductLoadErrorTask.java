package app.util;

import android.util.Log;

/**
 * On the main thread: an automatic collection's products could not be read; the collection is logged
 * and its showcase entry stays without products.
 */
public final class ProductLoadErrorTask implements Runnable {
    public final String handle;

    public ProductLoadErrorTask(String handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        // Only a warning is logged; nothing is shown to the user and no retry runs.
        Log.w("AutomaticProducts", "no products for collection " + handle);
    }
}
