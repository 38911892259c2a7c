/*
 * Volley listener that turns a JSON response into a list of delivery options for a ResultCallback.
 * It answers true with the parsed list when a deliveryOptions key exists, and false otherwise.
 */
package app.service;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class DeliveryOptionsListener implements Response.Listener {
    public final ResultCallback callback;

    public DeliveryOptionsListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        ResultCallback resultCallback = this.callback;
        JSONObject json = (JSONObject) response;
        try {
            // A missing key is reported with the whole JSON object as context.
            if (json.has("deliveryOptions")) {
                Type tokenType = new ProductListToken().getType();
                Gson gson = new Gson();
                List data = gson.fromJson(json.get("deliveryOptions").toString(), tokenType);
                resultCallback.onResult(true, data);
            } else {
                ErrorReporter.report("", json, "Shopify", "getDeliveryOptions", null);
                resultCallback.onResult(false);
            }
        } catch (Exception e) {
            ErrorReporter.report("", e, "Shopify", "getDeliveryOptions", null);
            resultCallback.onResult(false);
        }
    }
}
