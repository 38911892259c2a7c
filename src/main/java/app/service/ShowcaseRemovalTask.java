/*
 * Clears the showcase entry from the loader's pendingRequests if it is there, then finishes with
 * completeWithRefresh() when refresh is set, or complete() otherwise. Unlike ProductsByIdsTask, it
 * has no failure branch.
 */
package app.service;

public final class ShowcaseRemovalTask implements Runnable {
    public final ShopifyDataLoader loader;
    public final boolean refresh;

    public ShowcaseRemovalTask(ShopifyDataLoader loader, boolean refresh) {
        this.loader = loader;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        ShopifyDataLoader storageLoader = this.loader;
        boolean refresh = this.refresh;
        if (storageLoader.pendingRequests.contains("showcase")) {
            storageLoader.pendingRequests.remove("showcase");
        }
        if (refresh) {
            storageLoader.completeWithRefresh();
        } else {
            storageLoader.complete();
        }
    }
}
