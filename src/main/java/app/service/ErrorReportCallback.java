package app.service;

import android.text.TextUtils;

import com.bugsnag.android.Event;
import com.bugsnag.android.EventInternal;
import com.bugsnag.android.OnErrorCallback;
import com.bugsnag.android.Severity;
import com.google.gson.Gson;

import java.util.Objects;

public final class ErrorReportCallback implements OnErrorCallback {
    public final String endpoint;
    public final String section;
    public final String channel;
    public final Object request;
    public final Gson gson;
    public final Object response;
    public final String requestId;

    @Override
    public final boolean onError(Event event) {
        // These checks throw if endpoint, section, request, gson or the event is null; channel,
        // response and requestId are never checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endpoint, "$endpoint");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(section, "$section");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "$request");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "$gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        Severity severity = Severity.WARNING;
        if (severity != null) {
            EventInternal report = event.impl;
            Objects.requireNonNull(report);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(severity, "value");
            report.severityReason.currentSeverity = severity;
        } else {
            event.logNull("severity");
        }
        // Example: endpoint "getAllShopifyProducts" and message "timeout" give the context
        // "getAllShopifyProducts timeout".
        String title = endpoint + " " + event.impl.errorMessage;
        event.impl.context = title;
        event.addMetadata(section, "Channel", channel);
        event.addMetadata(section, "Endpoint", endpoint);
        // String requests are stored as they are; any other request is stored as its toString
        // text, so a DTO appears however its toString renders it.
        if (request instanceof String) {
            event.addMetadata(section, "Request", request);
        } else {
            event.addMetadata(section, "Request", request.toString());
        }
        // response is not null-checked; gson.toJson(null) yields the text "null".
        event.addMetadata(section, "Response", gson.toJson(response));
        // TextUtils.isEmpty treats both null and "" as empty, so RequestID is added only when an
        // ID is actually present.
        if (!TextUtils.isEmpty(requestId)) {
            event.addMetadata(section, "RequestID", requestId);
        }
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
