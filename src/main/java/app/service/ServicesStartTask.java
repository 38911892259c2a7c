package app.service;

import android.util.Log;

import app.evdavo.util.AppUtils;

/**
 * Started once the loader has handed over to the home screen: registers the device for push
 * notifications with the backend (the push token's subscription) and records it in the loader's
 * running list, so a second start request finds it running.
 */
public class ServicesStartTask implements Runnable {
    public final MenuLoader loader;

    public ServicesStartTask(MenuLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // The "push" entry makes the token refresh run once per loader, even if this task runs
        // again.
        if (!loader.runningServices.contains("push")) {
            loader.runningServices.add("push");
            AppUtils.refreshPushToken();
        }
        // The list is logged on every run, including a repeated one.
        Log.i("runningServices", loader.runningServices.toString());
    }
}
