/*
 * Handles a collections-by-ids reply. A usable b_2 reply is handed, with the target list and
 * callback, to CollectionsResultRunnable on the main thread. Each failure reports the sent query
 * under getCollectionsByIds and calls onComplete(false).
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.BaseCallback;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsByIdsHandler implements Function1 {
    public final c.w.a.a8 target;
    public final BaseCallback collectionCallback;
    public final ArrayList collections;

    public CollectionsByIdsHandler(final c.w.a.a8 query, final BaseCallback baseCallback, final ArrayList list) {
        this.target = query;
        this.collectionCallback = baseCallback;
        this.collections = list;
    }

    @Override
    public final Object invoke(final Object object) {
        final c.w.a.a8 target = this.target;
        final BaseCallback baseCallback = this.collectionCallback;
        final ArrayList list = this.collections;
        final c.w.a.b resp = (c.w.a.b) object;
        if (resp instanceof c.w.a.b.b_2) {
            try {
                // Failures call the callback directly on the invoking thread, and only the success
                // path moves to the main thread, so the callback must cope with either thread.
                if (((c.w.a.b.b_2) resp).a.a) {
                    ErrorReporter.report(target, resp, "Shopify", "getCollectionsByIds", null);
                    baseCallback.onComplete(false);
                } else {
                    new Handler(Looper.getMainLooper()).post(new CollectionsResultRunnable(resp, list, baseCallback));
                }
            } catch (Exception ex) {
                ErrorReporter.report(target, resp, "Shopify", "getCollectionsByIds", null);
                baseCallback.onComplete(false);
            }
        } else {
            ErrorReporter.report(target, resp, "Shopify", "getCollectionsByIds", null);
            baseCallback.onComplete(false);
        }
        return Unit.INSTANCE;
    }
}
