/*
 * Receives a reply as a Function1 and re-posts it, with the listener and the sent mutation, as a
 * LoginResultHandler on the main thread.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutResultPoster implements Function1 {
    public final LoginListener callback;
    public final c.w.a.a6 mutation;

    public CheckoutResultPoster(final LoginListener loginListener, final c.w.a.a6 mutation) {
        this.callback = loginListener;
        this.mutation = mutation;
    }

    @Override
    public final Object invoke(final Object object) {
        final LoginListener loginListener = this.callback;
        final c.w.a.a6 mutation = this.mutation;
        // The argument must be a c.w.a.b or the cast throws before anything is posted. Posting
        // returns at once, so Unit comes back before the handler runs.
        new Handler(Looper.getMainLooper()).post(new LoginResultHandler(
                (c.w.a.b) object,
                loginListener,
                mutation
        ));
        return Unit.INSTANCE;
    }
}
