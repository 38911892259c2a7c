/*
 * Adapts a ResultListener result to a BaseCallback by posting a CallbackResultTask to the main
 * looper. Only the success flag reaches the listener; any extra args are not passed on.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.evdavo.util.BaseCallback;

public final class CollectionsResultCallback implements ResultListener {
    public final BaseCallback listener;

    public CollectionsResultCallback(BaseCallback baseCallback) {
        this.listener = baseCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new CallbackResultTask(success, this.listener));
    }
}
