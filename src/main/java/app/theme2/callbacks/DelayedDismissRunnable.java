/*
 * When run, schedules a DialogDismissRunnable with the same handler and dialog 500 ms later; the
 * no-argument Handler binds to the calling thread's Looper, so run must be called on a thread that
 * has one.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;
import android.os.Handler;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class DelayedDismissRunnable implements Runnable {
    public DelayedDismissRunnable(Theme2MainActivity.CurrencyHandler currencyHandler, AlertDialog alertDialog) {
        this.callback = currencyHandler;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        new Handler().postDelayed(new DialogDismissRunnable(this.callback, this.dialog), 500L);
    }

    public final Theme2MainActivity.CurrencyHandler callback;
    public final AlertDialog dialog;
}
