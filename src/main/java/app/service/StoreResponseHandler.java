/*
 * Hands each response to the main thread by posting a LoaderResponseTask that holds the
 * ShopifyDataLoader, the response and the a8 given at construction. invoke returns Unit at once,
 * before the task runs.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import c.w.a.a8;
import c.w.a.b;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreResponseHandler implements Function1 {
    public final ShopifyDataLoader store;
    public final a8 context;

    public StoreResponseHandler(ShopifyDataLoader loader, a8 queryBuilder) {
        this.store = loader;
        this.context = queryBuilder;
    }

    @Override
    public final Object invoke(Object result) {
        a8 queryBuilder = this.context;
        b response = (b) result;
        new Handler(Looper.getMainLooper()).post(new LoaderResponseTask(store, response, queryBuilder));
        return Unit.INSTANCE;
    }
}
