/*
 * Sends formatted debug and warning lines and exception traces to the Android log under one fixed
 * tag.
 */
package app.common.logging;

import android.util.Log;

/** The SDK's log: formatted messages under one tag. */
public final class Logger {
    private static final String TAG = "AppSpector";

    private Logger() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void error(Throwable e) {
        // A null exception message is logged as "null"; e must be non-null.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
