/*
 * Moves a load result to the main thread as a LoadCompleteRunnable; only the success flag is
 * passed on, and the results array is ignored.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

public final class LoadCompleteCallback implements LoginListener {
    public final MenuLoader target;

    public LoadCompleteCallback(MenuLoader menuLoader) {
        this.target = menuLoader;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        LoadCompleteRunnable runnable = new LoadCompleteRunnable(target, success);

        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
