// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client;

import java.util.List;
import java.util.Map;

/** A failed backend call: HTTP status (0 = no connection) and the response body. */
public class ApiException extends Exception {
    public final int code;
    /** The response body (the app reads it as {@code b}). */
    public final String b;
    public final Map<String, List<String>> responseHeaders;

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String body) {
        super(message);
        this.code = code;
        this.b = body;
        this.responseHeaders = responseHeaders;
    }

    public ApiException(int code, String body) {
        this("HTTP " + code, code, null, body);
    }

    public int getCode() { return code; }

    public String getResponseBody() { return b; }

    public Map<String, List<String>> getResponseHeaders() { return responseHeaders; }
}
