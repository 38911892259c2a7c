package com.bugsnag.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugsnag's entry point {@code com.bugsnag.android.Bugsnag} (the Bugsnag Android SDK
 * is not served). {@link #notify(Throwable, OnErrorCallback)} builds an event for the error, runs
 * the on-error callback on it as the SDK does (a callback that throws is logged and the event still
 * goes; one that returns false drops it) and keeps each accepted event in memory. Nothing is sent
 * anywhere.
 */
public final class Bugsnag {
    private static final List<Event> REPORTS = new ArrayList<>();

    private Bugsnag() {
    }

    public static void notify(Throwable error) {
        notify(error, null);
    }

    /** Returns whether the event was accepted. */
    public static boolean notify(Throwable error, OnErrorCallback onError) {
        Event event = new Event(error);
        if (onError != null) {
            try {
                if (!onError.onError(event)) {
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
        // The SDK's notify returns nothing; true here means the callback kept the event.
        return true;
    }

    /** The reports accepted so far, oldest first. */
    public static List<Event> getReports() {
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
