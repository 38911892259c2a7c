package app.kit.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrito.BelritoApplication;

/**
 * Run once when a main screen is created: counts the app's launches and keeps the time of the first
 * one in the preferences ("launchCount", "firstLaunchTime"), which the rating prompt reads.
 */
public class StartupTask implements Runnable {
    public final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Uses the application's preferences when they are set, otherwise the private file named
        // after the package.
        SharedPreferences prefs = BelritoApplication.instance != null && BelritoApplication.instance.preferences != null
                ? BelritoApplication.instance.preferences
                : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The count starts at 0, so the first run stores 1.
        editor.putInt("launchCount", prefs.getInt("launchCount", 0) + 1);
        // Written once only; later launches never move the first launch time.
        if (!prefs.contains("firstLaunchTime")) {
            editor.putLong("firstLaunchTime", System.currentTimeMillis());
        }
        // apply updates the values in memory at once and writes them to disk in the background.
        editor.apply();
    }
}
