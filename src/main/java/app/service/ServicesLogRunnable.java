/*
 * Starts ServicesStartTask when a starter exists and the running-services list is present but
 * empty; otherwise it logs that list.
 */
package app.service;

import android.util.Log;

import java.util.ArrayList;

public final class ServicesLogRunnable implements Runnable {
    public final MenuLoader target;

    public ServicesLogRunnable(MenuLoader menuLoader) {
        this.target = menuLoader;
    }

    @Override
    public final void run() {
        MenuLoader menuLoader = this.target;
        if (menuLoader.serviceStarter != null && menuLoader.runningServices != null && menuLoader.runningServices.size() == 0) {
            menuLoader.serviceStarter.start(new ServicesStartTask(menuLoader));
            return;
        }

        ArrayList arrayList = menuLoader.runningServices;
        // A null list logs an empty string; a non-empty list is logged but starts nothing.
        Log.i("runningServices", (String) (arrayList != null ? arrayList.toString() : ""));
    }
}
