/*
 * Receives a graph result on whatever thread calls it and posts a GraphResultPoster to the main
 * looper. The poster carries the result, the a8 query and the CompletionCallback, so the callback
 * side runs on the UI thread.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util.CompletionCallback;

public final class MainThreadBridge implements Function1 {
    public final c.w.a.a8 client;
    public final CompletionCallback listener;

    public MainThreadBridge(c.w.a.a8 client, CompletionCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object result) {
        c.w.a.a8 query = client;
        CompletionCallback callback = listener;
        new Handler(Looper.getMainLooper()).post(new GraphResultPoster((c.w.a.b) result, query, callback));

        return Unit.INSTANCE;
    }
}
