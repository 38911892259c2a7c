/*
 * Adapts the API client's callback for a review vote to a ResultCallback. A success reports true;
 * a failure reports the vote request and tag under the productReviewVoteUp path, then reports
 * false.
 */
package app.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Map;

public final class ProductReviewVoteCallback implements ApiCallback<Void> {
    public final String tag;
    public final ResultCallback callback;
    public final VoteReviewRequest request;

    public ProductReviewVoteCallback(VoteReviewRequest voteReviewRequest, String string, ResultCallback resultCallback) {
        this.request = voteReviewRequest;
        this.tag = string;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        // The report comes first, so it is logged even if the callback then throws.
        ErrorReporter.report(this.request, apiException, "Mobistore", "/api/integration/productReviewVoteUp", this.tag);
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
