/*
 * Adapts the paged review request's callback to a ResultCallback. It passes the response wrapper
 * on success, and false on failure or on an empty body.
 */
package app.service;

import app.data.model.ReviewSortKey;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Map;

public final class ProductReviewPageCallback implements ApiCallback<ProductReviewResponseWrapper> {
    /**
     * The product id, page and sort key are kept only to describe a failed request in the error
     * report.
     */
    public final String productId;
    public final int page;
    public final ReviewSortKey sortKey;
    public final String tag;
    public final ResultCallback callback;

    public ProductReviewPageCallback(String productId, int page, ReviewSortKey reviewSortKey, String tag, ResultCallback resultCallback) {
        this.productId = productId;
        this.page = page;
        this.sortKey = reviewSortKey;
        this.tag = tag;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        // For product id 42 and page 3, the description reads shopifyProductId:42, page3,sortKey
        // followed by the sort key's toString, with no separator after page or sortKey.
        ErrorReporter.report(new StringBuilder().append("shopifyProductId:").append(this.productId).append(", page").append(this.page).append(",sortKey").append(this.sortKey).toString(), apiException, "Mobistore", "/api/integration/productReviewPaginated", this.tag);
        this.callback.onResult(false);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(ProductReviewResponseWrapper productReviewResponseWrapper, int statusCode, Map map) {
        // A null wrapper is reported as failure, so the callback gets true only with a non-null
        // response to read.
        if (productReviewResponseWrapper != null) {
            this.callback.onResult(true, productReviewResponseWrapper);
        } else {
            this.callback.onResult(false);
        }
    }
}
