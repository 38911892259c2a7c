/*
 * ApiCallback for the review sort-options request. It turns the returned strings into
 * ReviewSortOption objects for a ResultCallback, or reports the failure with the exception and
 * status code.
 */
package app.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.model.ReviewSortOption;

public final class ReviewSortOptionsCallback implements ApiCallback {
    public final ResultCallback callback;
    public final String productId;

    public ReviewSortOptionsCallback(String productId, ResultCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        ErrorReporter.report("", e, "AppPlatform", "/api/integration/productReview/sortOptions", productId);
        callback.onResult(false, e, statusCode);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map headers) {
        List<String> res = (List) result;
        List<ReviewSortOption> options = new ArrayList<>();
        // A null or empty result still reports true, with an empty list.
        if (res != null && res.size() > 0) {
            for (String s : res) {
                options.add(new ReviewSortOption(s));
            }
        }
        callback.onResult(true, options);
    }

    /**
     * Progress events are ignored in both directions.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
    }
}
