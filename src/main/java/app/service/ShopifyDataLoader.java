package app.service;

import android.content.Context;

import com.belrito.BelritoApplication;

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
        // Both conditions are needed. Keys still pending wait for later requests, and completed
        // stops a second handover.
        if (pendingRequests.isEmpty() && !completed) {
            completed = true;
            onComplete(refreshNeeded);
        }
    }

    /** A request finished and changed stored data: the screens reload their menu when they resume. */
    public void completeWithRefresh() {
        // The flag is never reset. One refreshing request makes the final handover ask for a
        // refresh.
        refreshNeeded = true;
        complete();
    }

    /** Every request has finished. */
    public abstract void onComplete(boolean refresh);

    /**
     * Loads the shop's collections from the storefront, 250 a page after the cursor (null: from the
     * first), adding each page to {@code collections}; after the last page they are stored as
     * categories (CollectionsResponseHandler, which asks for the next page itself). The callback
     * learns whether that worked.
     */
    public static void loadCollections(Context context, final String cursor, app.evdavo.util.BaseCallback callback,
                                       ArrayList collections) {
        // Each call asks for one page. CollectionsResponseHandler issues the next call with the
        // following cursor.
        c.w.a.a8 query = app.evdavo.util.ProductRepository.buildQuery(root -> {
            root.b("collections");
            root.a.append("(first:250");
            // A null cursor leaves out "after", so the storefront starts from its first
            // collection.
            if (cursor != null) {
                root.a.append(",after:");
                c.w.b.a.g_2.a(root.a, cursor);
            }
            // Only hasNextPage is selected, since paging runs forward only.
            root.a.append("){pageInfo{hasNextPage},edges{cursor,node{id,title,handle}}}");
        });
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query))
                .d(new CollectionsResponseHandler(query, callback, collections, context));
    }
}
