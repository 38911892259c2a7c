package com.bugsnag.android;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.Event} (the SDK is not served): one error
 * report. {@code impl} holds its internals; {@code addMetadata} adds metadata (a null value
 * removes the key, as in the SDK); {@code logNull(name)} logs a null passed to a setter that takes
 * none.
 */
public final class Event {
    public final EventInternal impl;

    public Event(Throwable error) {
        this.impl = new EventInternal(error);
    }

    public void addMetadata(String section, String key, Object value) {
        if (section == null || key == null) {
            logNull("addMetadata");
            return;
        }
        Map<String, Object> values = impl.metadata.computeIfAbsent(section, s -> new LinkedHashMap<>());
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void logNull(String property) {
        Log.w("Bugsnag", "Invalid null value supplied to config." + property + ", ignoring");
    }

    public Object getMetadata(String section, String key) {
        Map<String, Object> values = impl.metadata.get(section);
        return values == null ? null : values.get(key);
    }

    public Map<String, Object> getMetadata(String section) {
        Map<String, Object> values = impl.metadata.get(section);
        // An absent section gives an empty map here; the SDK gives null.
        return values == null ? Collections.emptyMap() : Collections.unmodifiableMap(values);
    }

    public Severity getSeverity() {
        return impl.severityReason.currentSeverity;
    }

    /** The title the report is shown under. */
    public String getContext() {
        return impl.context;
    }

    public Throwable getOriginalError() {
        return impl.error;
    }
}
