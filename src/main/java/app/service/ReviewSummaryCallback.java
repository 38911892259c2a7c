/*
 * ApiCallback for the product review summary request. It turns the returned DTO into a
 * ProductReviewSummary for a ResultCallback. Failures are reported with the product id and handle
 * and answered with false alone.
 */
package app.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

import app.data.model.ProductReviewSummary;

public final class ReviewSummaryCallback implements ApiCallback {
    public final ResultCallback callback;
    public final String handle;
    public final String productId;

    public ReviewSummaryCallback(String productId, String handle, ResultCallback callback) {
        this.productId = productId;
        this.handle = handle;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        // The reporter's first argument is "shopifyProductId:" followed by the id; for example, id
        // 123 gives shopifyProductId:123.
        ErrorReporter.report(new StringBuilder("shopifyProductId:").append(productId).toString(), e, "AppPlatform", "/api/integration/productReviewSummary", handle);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map headers) {
        ProductReviewSummaryDto summaryDto = (ProductReviewSummaryDto) result;
        ProductReviewSummary summary = new ProductReviewSummary();
        // A zero rating and zero count are what the listener gets, still with true, when the body
        // is null.
        summary.rating = 0f;
        summary.count = 0L;
        if (summaryDto != null) {
            summary = new ProductReviewSummary();
            // The rating is read from a() as a float, with null giving 0f; the count is taken from
            // b().
            summary.rating = summaryDto.a() != null ? summaryDto.a().floatValue() : 0f;
            summary.count = summaryDto.b();
        }
        callback.onResult(true, summary);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
    }
}
