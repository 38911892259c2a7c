/*
 * Applies a product-by-ids result to the loader. On success it clears the productByIds entry from
 * pendingRequests and finishes with completeWithRefresh() or complete(), chosen by the refresh
 * flag. On failure it notifies the loader's listener through
 * GeneratedOutlineSupport.notifyLoadFailed with a new Exception and 0, and does nothing if there
 * is no listener.
 */
package app.service;

import app.util.LoadListener;
import com.android.tools.r8.GeneratedOutlineSupport;

public final class ProductsByIdsTask implements Runnable {
    public final ShopifyDataLoader store;
    public final boolean success;
    public final boolean refresh;

    public ProductsByIdsTask(ShopifyDataLoader loader, boolean success, boolean refresh) {
        this.store = loader;
        this.success = success;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        ShopifyDataLoader storageStore = this.store;
        boolean success = this.success;
        boolean refresh = this.refresh;
        if (success) {
            // If the entry is missing, the removal is skipped and the loader still finishes.
            if (storageStore.pendingRequests.contains("productByIds")) {
                storageStore.pendingRequests.remove("productByIds");
            }
            if (refresh) {
                storageStore.completeWithRefresh();
            } else {
                storageStore.complete();
            }
        } else {
            Exception exception = new Exception();
            LoadListener listener = storageStore.listener;
            if (listener != null) {
                GeneratedOutlineSupport.notifyLoadFailed(storageStore, listener, storageStore, exception, 0);
            }
        }
    }
}
