package app.prefs;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.OnErrorCallback}, under the name the code
 * uses (the SDK is not served): runs on an event before it is kept; false drops the event.
 */
public interface o1 {
    boolean a(q0 event);
}
