package app.service;

import android.text.TextUtils;

import app.prefs.o1;
import app.prefs.q0;
import app.prefs.s0;

import com.bugsnag.android.Severity;
import com.google.gson.Gson;

import java.util.Objects;

/**
 * Fills in an error report before it is sent: it sets the severity, the title and the request and
 * response metadata under the given section.
 */
public final class ErrorReportCallback implements o1 {
    public final String endpoint;
    public final String section;
    public final String channel;
    public final Object request;
    public final Gson gson;
    public final Object response;
    public final String requestId;

    @Override
    public final boolean a(q0 event) {
        String endpoint = this.endpoint;
        String section = this.section;
        String channel = this.channel;
        Object request = this.request;
        Gson gson = this.gson;
        Object response = this.response;
        String requestId = this.requestId;
        // Endpoint, section, request and gson must be non-null; channel, response and requestId
        // may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endpoint, "$endpoint");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(section, "$section");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "$request");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "$gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // Severity is always a non-null constant, so the else branch never runs.
        Severity severity = Severity.WARNING;
        if (severity != null) {
            s0 report = event.a;
            Objects.requireNonNull(report);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(severity, "value");
            report.r.d = severity;
        } else {
            event.c("severity");
        }
        // The title puts the endpoint ahead of the existing event text, e.g.
        // "customerAddressCreate " followed by that text.
        String title = endpoint + " " + event.a.o;
        event.a.n = title;
        event.a(section, "Channel", channel);
        event.a(section, "Endpoint", endpoint);
        if (request instanceof String) {
            event.a(section, "Request", request);
        } else {
            // Request objects that are not strings are recorded by their toString form, not as
            // JSON.
            event.a(section, "Request", request.toString());
        }
        // The response goes through gson, so a null response is recorded as whatever gson writes
        // for null.
        event.a(section, "Response", gson.toJson(response));
        // The request ID is recorded only when it is non-empty.
        if (!TextUtils.isEmpty(requestId)) {
            event.a(section, "RequestID", requestId);
        }
        // Returning true lets the report be sent.
        return true;
    }

    public ErrorReportCallback(String endpoint, String section, String channel, Object request, Gson gson, Object response, String requestId) {
        this.endpoint = endpoint;
        this.section = section;
        this.channel = channel;
        this.request = request;
        this.gson = gson;
        this.response = response;
        this.requestId = requestId;
    }
}
