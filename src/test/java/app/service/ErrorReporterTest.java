/*
 * Checks the Bugsnag events ErrorReporter.report records for a failed call. Each event carries a
 * severity, a context built from the endpoint, and channel, endpoint, request, response and
 * request id metadata under ErrorReporter.SECTION. Recorded reports are cleared before each test,
 * so onlyReport can demand exactly one event.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;
import com.bugsnag.android.Severity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    @Before
    public void clear() {
        Bugsnag.clearReports();
    }

    /**
     * Fails unless exactly one event was recorded.
     */
    private static Event onlyReport() {
        List<Event> reports = Bugsnag.getReports();
        assertEquals(1, reports.size());
        return reports.get(0);
    }

    @Test
    public void failedCallIsKeptWithChannelEndpointRequestResponseAndRequestId() {
        // Arguments in order: request, result, channel, endpoint, request id.
        ErrorReporter.report("shopifyProductId:7", new IOException("timed out"), "AppPlatform",
                "/api/integration/productReviewSummary", "req-42");

        Event report = onlyReport();
        assertEquals(Severity.WARNING, report.getSeverity());
        // For an exception result, the context is the endpoint followed by the exception's
        // message.
        assertEquals("/api/integration/productReviewSummary timed out", report.getContext());
        assertEquals("AppPlatform", report.getMetadata(ErrorReporter.SECTION, "Channel"));
        assertEquals("/api/integration/productReviewSummary", report.getMetadata(ErrorReporter.SECTION, "Endpoint"));
        assertEquals("shopifyProductId:7", report.getMetadata(ErrorReporter.SECTION, "Request"));
        // The exception is written as JSON holding its class name and message.
        assertEquals("{\"error\":\"java.io.IOException\",\"message\":\"timed out\"}",
                report.getMetadata(ErrorReporter.SECTION, "Response"));
        assertEquals("req-42", report.getMetadata(ErrorReporter.SECTION, "RequestID"));
    }

    @Test
    public void emptyRequestIdIsLeftOutAndPlainResultsAreWrittenAsJson() {
        // A StringBuilder request is stored as its text.
        StringBuilder query = new StringBuilder("query{products(first:20){edges{cursor}}}");
        ErrorReporter.report(query, Collections.singletonMap("errors", "Throttled"), "Shopify",
                "getAllShopifyProducts", "");

        Event report = onlyReport();
        // For a result that is not an exception, the context is the endpoint, the channel, then
        // "error".
        assertEquals("getAllShopifyProducts Shopify error", report.getContext());
        assertEquals("query{products(first:20){edges{cursor}}}", report.getMetadata(ErrorReporter.SECTION, "Request"));
        assertEquals("{\"errors\":\"Throttled\"}", report.getMetadata(ErrorReporter.SECTION, "Response"));
        // An empty request id adds no RequestID key at all.
        assertFalse(report.getMetadata(ErrorReporter.SECTION).containsKey("RequestID"));
        // The recorded error is wrapped in ErrorReporter.ServiceError.
        assertTrue(report.getOriginalError() instanceof ErrorReporter.ServiceError);
    }
}
