/*
 * Handles one response from a batch of automatic-collection product requests. The batch shares a
 * pending counter on StoreService, a failure flag, an item list and a map from collection id to
 * cart lines. Each response either records its products or marks a failure, and then lowers
 * StoreService.pending. The response that brings the count to zero calls the BaseCallback once,
 * with false if any response set the flag. So pending has to equal the number of requests issued,
 * or the callback fires early or never.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.data.model.CartLine;
import app.data.model.CollectionWrapper;
import app.data.model.Product;
import app.shopify.ShopifyHelper;
import app.evdavo.util.BaseCallback;
import app.util.ProductLoadErrorTask;

public final class AutomaticProductsLoader implements Function1 {
    public final StoreService loader;
    public final c.w.a.a8 client;
    /**
     * Set by any failing response and read only when the count reaches zero, so one failure makes
     * the whole batch report false.
     */
    public final AtomicBoolean failed;
    public final BaseCallback callback;
    /**
     * Receives every product parsed from successful responses; nothing here clears it.
     */
    public final List items;
    public final CollectionWrapper collection;
    /**
     * Keyed by the collection's id object, not its string id; each parsed collection maps to its
     * cart lines, possibly an empty list.
     */
    public final HashMap productsMap;

    public AutomaticProductsLoader(StoreService loader, c.w.a.a8 client, AtomicBoolean failed, BaseCallback callback, List items, CollectionWrapper collection, HashMap productsMap) {
        this.loader = loader;
        this.client = client;
        this.failed = failed;
        this.callback = callback;
        this.items = items;
        this.collection = collection;
        this.productsMap = productsMap;
    }

    /**
     * Casts the argument to c.w.a.b and returns Unit.INSTANCE as Function1 requires; any result
     * type other than b_2 counts as a failed request.
     */
    @Override
    public Object invoke(Object data) {
        StoreService outerLoader = loader;
        c.w.a.a8 currentClient = client;
        AtomicBoolean failedFlag = failed;
        BaseCallback finishCallback = callback;
        List collectedItems = items;
        CollectionWrapper currentCollection = collection;
        HashMap collectionsMap = productsMap;
        c.w.a.b response = (c.w.a.b) data;

        // Each finished request lowers the pending count; the last one reports the overall result.
        if (response instanceof c.w.a.b.b_2) {
            c.w.a.b.b_2 success = (c.w.a.b.b_2) response;
            // Counts as a failure only when a is set and hasCollection is false; if a collection
            // is present, the response is parsed even with a set.
            if (success.a.a && !StoreService.hasCollection(response)) {
                ErrorReporter.report(currentClient, response, "Shopify", "loadAutomaticProducts", null);
                failedFlag.set(true);

                // Every branch decrements exactly once, so each response counts once toward zero
                // whether it succeeded or not.
                outerLoader.pending--;
                if (outerLoader.pending == 0) {
                    if (failedFlag.get()) {
                        finishCallback.onComplete(false);
                    } else {
                        finishCallback.onComplete(true);
                    }
                }
            } else {
                // Either m() or its l() may be null; both cases take the else branch, which does
                // not set the failure flag.
                c.w.a.f2 collectionData = (c.w.a.f2) ((c.w.a.z7) success.a.b).m();
                if (collectionData != null && collectionData.l() != null) {
                    io.realm.RealmList<Product> products = ShopifyHelper.toProducts(collectionData.l().l());
                    collectedItems.addAll(products);
                    io.realm.RealmList<CartLine> cartLines = new io.realm.RealmList<>();
                    if (products.size() > 0) {
                        for (Product product : products) {
                            CartLine item = new CartLine();
                            // The id joins the collection id string, the product id and the
                            // current time in milliseconds; for example, "summer", 42 and 1000
                            // give "summer421000".
                            item.setId(currentCollection.id.getId() + product.getId() + System.currentTimeMillis());
                            item.setProductId(product.getId());
                            item.setType("PRODUCT");
                            cartLines.add(item);
                        }
                    }
                    // Stored even when no products came back, so the collection gets an empty list
                    // rather than no entry.
                    collectionsMap.put(currentCollection.id, cartLines);

                    outerLoader.pending--;
                    if (outerLoader.pending == 0) {
                        if (failedFlag.get()) {
                            finishCallback.onComplete(false);
                        } else {
                            finishCallback.onComplete(true);
                        }
                    }
                } else {
                    String handle = currentCollection.id.getId();
                    // Posted to the main looper so the error task runs on the UI thread; the batch
                    // still treats this response as a success.
                    new Handler(Looper.getMainLooper()).post(new ProductLoadErrorTask(handle));

                    outerLoader.pending--;
                    if (outerLoader.pending == 0) {
                        if (failedFlag.get()) {
                            finishCallback.onComplete(false);
                        } else {
                            finishCallback.onComplete(true);
                        }
                    }
                }
            }
        } else {
            ErrorReporter.report(currentClient, response, "Shopify", "loadAutomaticProducts", null);
            failedFlag.set(true);

            outerLoader.pending--;
            if (outerLoader.pending == 0) {
                if (failedFlag.get()) {
                    finishCallback.onComplete(false);
                } else {
                    finishCallback.onComplete(true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
