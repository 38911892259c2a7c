package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Bugsnag's {@code com.bugsnag.android.EventInternal} (the SDK is not served): the
 * event's data. {@code errorMessage} is the error's message (its class name when it has none),
 * {@code context} the title the report is shown under (the message until a callback sets it),
 * {@code severityReason.currentSeverity} the severity (WARNING for a handled error, as in the SDK).
 */
public final class EventInternal {
    public static final class SeverityReason {
        public Severity currentSeverity = Severity.WARNING;
    }

    public final Throwable error;
    public final SeverityReason severityReason = new SeverityReason();
    public final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    public String errorMessage;
    public String context;

    EventInternal(Throwable error) {
        this.error = error;
        String message = error == null ? null : error.getMessage();
        this.errorMessage = message != null ? message : error == null ? "" : error.getClass().getName();
        this.context = this.errorMessage;
    }
}
