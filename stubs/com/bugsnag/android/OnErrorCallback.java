package com.bugsnag.android;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.OnErrorCallback} (the SDK is not served): runs
 * on an event before it is kept; false drops the event.
 */
public interface OnErrorCallback {
    boolean onError(Event event);
}
