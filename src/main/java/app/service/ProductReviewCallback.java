/*
 * Adapts the API client's callback for a product review submission to a ResultCallback. On success
 * it reports true; on failure it reports the request, exception, endpoint path and tag to
 * ErrorReporter and then reports false.
 */
package app.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import java.util.Map;

public final class ProductReviewCallback implements ApiCallback<Void> {
    public final String tag;
    public final ResultCallback callback;
    public final CreateProductReviewRequest request;

    public ProductReviewCallback(CreateProductReviewRequest createProductReviewRequest, String tag, ResultCallback resultCallback) {
        this.request = createProductReviewRequest;
        this.tag = tag;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        ErrorReporter.report(this.request, apiException, "Mobistore", "/api/integration/productReview", this.tag);
        this.callback.onResult(false);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map map) {
        this.callback.onResult(true);
    }
}
