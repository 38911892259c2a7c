/*
 * Opens the stored URL text with MenuLoader's static context and then finishes that context, so
 * the context must be an Activity or the cast throws.
 */
package app.service;

import android.app.Activity;

import app.evdavo.util.AppUtils;

public final class FinishActivityRunnable implements Runnable {
    public final String message;

    public FinishActivityRunnable(String string) {
        this.message = string;
    }

    @Override
    public final void run() {
        AppUtils.openUrl(MenuLoader.context, message);
        ((Activity) MenuLoader.context).finish();
    }
}
