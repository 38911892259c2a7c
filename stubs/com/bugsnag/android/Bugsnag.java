package com.bugsnag.android;

import android.util.Log;

import app.prefs.o1;
import app.prefs.q0;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugsnag's entry point {@code com.bugsnag.android.Bugsnag} (the Bugsnag Android SDK
 * is not served). {@link #notify(Throwable, o1)} builds an event for the error, runs the on-error
 * callback on it as the SDK does (a callback that throws is logged and the event still goes; one
 * that returns false drops it) and keeps each accepted event in memory. Nothing is sent anywhere.
 */
public final class Bugsnag {
    private static final List<q0> REPORTS = new ArrayList<>();

    private Bugsnag() {
    }

    public static void notify(Throwable error) {
        notify(error, null);
    }

    /** Returns whether the event was accepted. */
    public static boolean notify(Throwable error, o1 onError) {
        q0 event = new q0(error);
        if (onError != null) {
            try {
                if (!onError.a(event)) {
                    return false;
                }
            } catch (RuntimeException e) {
                Log.w("Bugsnag", "OnErrorCallback threw an Exception", e);
            }
        }
        synchronized (REPORTS) {
            REPORTS.add(event);
        }
        Log.i("Bugsnag", "kept report: " + event.getContext());
        return true;
    }

    /** The reports accepted so far, oldest first. */
    public static List<q0> getReports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    public static void clearReports() {
        synchronized (REPORTS) {
            REPORTS.clear();
        }
    }
}
