/*
 * Wraps a ResultCallback so that a result arriving on any thread is handed to ChainResultTask on
 * the main thread, together with the stored tag, flag, query and earlier result.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

public final class CallbackChain implements ResultCallback {
    public final ResultCallback callback;
    public final String tag;
    public final boolean flag;
    public final c.w.a.a8 builder;
    public final c.w.a.b source;

    /**
     * All five values are kept as given and passed unchanged to each ChainResultTask.
     */
    public CallbackChain(final ResultCallback resultCallback, final String s, final boolean flag, final c.w.a.a8 query, final c.w.a.b result) {
        this.callback = resultCallback;
        this.tag = s;
        this.flag = flag;
        this.builder = query;
        this.source = result;
    }

    @Override
    public void onResult(final boolean success, final Object[] array) {
        final boolean flag = this.flag;
        final c.w.a.a8 query = this.builder;
        final c.w.a.b result = this.source;
        // The wrapped callback is never invoked directly here; ChainResultTask decides what to
        // do on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());

        ChainResultTask handler = new ChainResultTask(success,
                callback,
                array,
                tag,
                flag,
                query,
                result
        );
        main.post(handler);
    }
}
