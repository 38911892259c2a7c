/*
 * Finishes a coupon step. On success it hands the code and listener to ShopifyHelper.saveCode;
 * otherwise it tells the listener false directly.
 */
package app.service;

import app.shopify.ShopifyHelper;

public final class CheckoutCouponTask implements Runnable {
    public final boolean success;
    public final String code;
    public final LoginListener callback;

    public CheckoutCouponTask(boolean success, String code, LoginListener callback) {
        this.success = success;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isSuccess = this.success;
        String discountCode = this.code;
        LoginListener resultCallback = this.callback;
        // On success the listener is not called here; it is passed on so that saveCode can answer
        // it.
        if (isSuccess) {
            ShopifyHelper.saveCode(discountCode, resultCallback);
        } else {
            resultCallback.onResult(false);
        }
    }
}
