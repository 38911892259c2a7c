// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client;

import java.util.List;
import java.util.Map;

/** Answer of an asynchronous backend call; called on a worker thread. */
public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
