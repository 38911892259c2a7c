/*
 * Ignores the success flag and always queues DelayedTabbarRunnable on the UI thread with the
 * tab-bar activity and its dialog, so both outcomes are handled the same way there.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.evdavo.util.BaseCallback;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class ShowResultCallback implements BaseCallback {
    public final Theme2MainTabbarActivity activity;
    public final AlertDialog dialog;

    public ShowResultCallback(Theme2MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(boolean success) {
        activity.runOnUiThread(new DelayedTabbarRunnable(activity, dialog));
    }
}
