/*
 * When run, posts a DialogDismissRefreshTask for the stored tab-bar activity and dialog after 500
 * ms, on a new Handler tied to the calling thread's Looper, which that thread must have.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;
import android.os.Handler;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class DelayedTabbarRunnable implements Runnable {
    public DelayedTabbarRunnable(Theme2MainTabbarActivity theme2MainTabbarActivity, AlertDialog alertDialog) {
        this.activity = theme2MainTabbarActivity;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        new Handler().postDelayed(new DialogDismissRefreshTask(this.activity, this.dialog), 500L);
    }

    public final Theme2MainTabbarActivity activity;
    public final AlertDialog dialog;
}
