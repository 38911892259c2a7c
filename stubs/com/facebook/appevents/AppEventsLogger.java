package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.appevents.AppEventsLogger} (the real one
 * sends events to Facebook's servers, which a run here never calls): each logged event is kept in
 * memory, readable with {@link #getLoggedEvents()}.
 */
public final class AppEventsLogger {
    /** One logged event. */
    public static final class LoggedEvent {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        LoggedEvent(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        }
    }

    private static final List<LoggedEvent> EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    /**
     * The context is ignored here, unlike the SDK, whose logger is tied to it.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, valueToSum, parameters);
    }

    private static void record(String name, Double value, Bundle parameters) {
        synchronized (EVENTS) {
            EVENTS.add(new LoggedEvent(name, value, parameters));
        }
    }

    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
