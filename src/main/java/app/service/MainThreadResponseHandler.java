/*
 * Posts a MainThreadResponseTask, carrying the response and the ResultCallback, to the main
 * looper, so that task runs on the main thread. invoke itself returns Unit at once.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import c.w.a.b;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadResponseHandler implements Function1 {
    public final ResultCallback callback;

    public MainThreadResponseHandler(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object result) {
        new Handler(Looper.getMainLooper()).post(new MainThreadResponseTask((b) result, this.callback));
        return Unit.INSTANCE;
    }
}
