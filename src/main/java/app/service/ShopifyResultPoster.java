/*
 * Takes a graph result on the calling thread and posts a GraphResultTask to the main looper,
 * carrying the result, the LoginListener and the a8 query. It then returns Unit.INSTANCE.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShopifyResultPoster implements Function1 {
    public final LoginListener callback;
    public final c.w.a.a8 client;

    public ShopifyResultPoster(LoginListener callback, c.w.a.a8 client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public Object invoke(Object result) {
        LoginListener resultCallback = this.callback;
        c.w.a.a8 query = this.client;
        new Handler(Looper.getMainLooper()).post(new GraphResultTask(((c.w.a.b) result), resultCallback, query));
        return Unit.INSTANCE;
    }
}
