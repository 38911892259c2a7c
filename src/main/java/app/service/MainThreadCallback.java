package app.service;

import android.os.Handler;
import android.os.Looper;

import app.util.BooleanResultCallback;

import java.util.Objects;

/**
 * Adapts a boolean result so that the follow-up work for the delegate runs on the main looper, not
 * the caller's thread.
 */
public final class MainThreadCallback implements BooleanResultCallback {
    public final MenuLoader delegate;
    public final boolean runOnMain;

    @Override
    public final void onResult(boolean result) {
        boolean runOnMain = this.runOnMain;
        Objects.requireNonNull(delegate);
        // A new Handler per call; the posted task carries the result and the runOnMain flag
        // captured at construction.
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsTask(delegate, result, runOnMain));
    }

    public MainThreadCallback(MenuLoader delegate, boolean runOnMain) {
        this.delegate = delegate;
        this.runOnMain = runOnMain;
    }
}
