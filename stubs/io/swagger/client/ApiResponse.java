// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client;

import java.util.List;
import java.util.Map;

/** Status, headers and decoded body of a backend call. */
public class ApiResponse<T> {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final T data;

    public ApiResponse(int statusCode, Map<String, List<String>> headers, T data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
