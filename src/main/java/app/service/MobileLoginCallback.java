package app.service;

import com.belrito.base.activity.CommonPreviewLoginActivity;

import app.callbacks.LoginResultRunnable;
import app.util.PreviewLoginCallback;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public final class MobileLoginCallback implements ApiCallback {
    public final ShopneyMobileLoginDto loginDto;
    public final String endpoint;
    public final PreviewLoginCallback host;

    public MobileLoginCallback(ShopneyMobileLoginDto loginDto, String endpoint, PreviewLoginCallback host) {
        this.loginDto = loginDto;
        this.endpoint = endpoint;
        this.host = host;
    }

    @Override
    public void onFailure(ApiException error, int statusCode, Map responseHeaders) {
        ErrorReporter.report(loginDto, error, "Appcore", "/login/mobile", endpoint);
        CommonPreviewLoginActivity.PreviewLoginHandler host = (CommonPreviewLoginActivity.PreviewLoginHandler) this.host;
        // The success DTO is passed as null alongside the error, so the runnable receives exactly
        // one outcome.
        host.activity.runOnUiThread(new LoginResultRunnable(host, null, error));
    }

    @Override
    public void onSuccess(Object response, int statusCode, Map responseHeaders) {
        ShopneyMobileLoginSuccessDto successDto = (ShopneyMobileLoginSuccessDto) response;
        CommonPreviewLoginActivity.PreviewLoginHandler host = (CommonPreviewLoginActivity.PreviewLoginHandler) this.host;
        // response is cast without a check; the error slot is null on this path.
        host.activity.runOnUiThread(new LoginResultRunnable(host, successDto, null));
    }

    /**
     * Upload and download progress are ignored.
     */
    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
