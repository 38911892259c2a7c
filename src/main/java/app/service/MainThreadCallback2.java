package app.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a load result to MenuLoader on the main thread; the results array is dropped and only the
 * success flag is kept.
 */
public final class MainThreadCallback2 implements LoginListener {
    public final MenuLoader target;

    public MainThreadCallback2(MenuLoader menuLoader) {
        this.target = menuLoader;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        MenuLoader menuLoader = this.target;
        LoadCompleteRunnable runnable = new LoadCompleteRunnable(menuLoader, success);

        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
