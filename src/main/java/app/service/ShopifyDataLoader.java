package app.service;

import java.util.ArrayList;

import app.util.LoadListener;

/**
 * The loader's bookkeeping of storefront requests: each running request is a key in
 * {@link #pendingRequests} ("showcase", "productByIds", "collections"); a finished one removes its
 * key and calls {@link #complete()}, which hands over once no key is left. A failure goes to
 * {@link #listener}.
 */
public abstract class ShopifyDataLoader {
    public final ArrayList<String> pendingRequests = new ArrayList<>();
    public LoadListener listener;
    /** Set once the loader handed over, so a late request cannot hand over twice. */
    public boolean completed;
    /** Whether a finished request changed stored data the open screens show. */
    public boolean refreshNeeded;

    /** A request finished: hands over when none is pending. */
    public void complete() {
        if (pendingRequests.isEmpty() && !completed) {
            completed = true;
            onComplete(refreshNeeded);
        }
    }

    /** A request finished and changed stored data: the screens reload their menu when they resume. */
    public void completeWithRefresh() {
        refreshNeeded = true;
        complete();
    }

    /** Every request has finished. */
    public abstract void onComplete(boolean refresh);
}
