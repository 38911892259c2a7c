package app.service;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoyaltyActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyAuthDto;

import java.util.Map;

/**
 * Keeps the customer's loyalty sign-in (token and date) that the loyalty pages carry, then shows the
 * loyalty screen's page; a failed call is reported and the page shows without it.
 */
public final class LoyaltyAuthCallback implements ApiCallback<LoyaltyAuthDto> {
    public final CommonLoyaltyActivity activity;
    public final String request;

    public LoyaltyAuthCallback(CommonLoyaltyActivity activity, String request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        ErrorReporter.report(request, apiException, "Mobistore", "/api/integration/loyaltyAuth", null);
        BelritoApplication.instance.loyaltyAuthToken = null; // no sign-in kept from an earlier call (another customer's)
        BelritoApplication.instance.loyaltyAuthDate = null;
        // Both outcomes open the page, always through runOnUiThread.
        activity.runOnUiThread(activity::openPage);
    }

    @Override
    public void onSuccess(LoyaltyAuthDto result, int statusCode, Map map) {
        // Token and date are replaced together, so both come from the same sign-in.
        BelritoApplication.instance.loyaltyAuthToken = result.token;
        BelritoApplication.instance.loyaltyAuthDate = result.date;
        activity.runOnUiThread(activity::openPage);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
