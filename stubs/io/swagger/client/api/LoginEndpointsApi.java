// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/** /login/mobile: the merchant's login in the preview app. */
public class LoginEndpointsApi {
    public ApiClient apiClient;

    public LoginEndpointsApi(ApiClient apiClient) { this.apiClient = apiClient; }

    public ShopneyMobileLoginSuccessDto mobileLogin(ShopneyMobileLoginDto login) throws ApiException {
        return apiClient.<ShopneyMobileLoginSuccessDto>execute("POST", "/login/mobile", null, login,
                ShopneyMobileLoginSuccessDto.class).data;
    }

    public void mobileLoginAsync(ShopneyMobileLoginDto login, ApiCallback<ShopneyMobileLoginSuccessDto> callback)
            throws ApiException {
        apiClient.executeAsync("POST", "/login/mobile", null, login, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
