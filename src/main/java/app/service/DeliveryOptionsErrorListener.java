/*
 * On a Volley error for the delivery-options call, reports the error under getDeliveryOptions,
 * then tells the callback false.
 */
package app.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DeliveryOptionsErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public DeliveryOptionsErrorListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ErrorReporter.report("", volleyError, "Shopify", "getDeliveryOptions", null);
        callback.onResult(false);
    }
}
