/*
 * Turns a failed Volley request into a negative result for the product detail screen's listener;
 * only false is passed on, and the VolleyError itself goes no further.
 */
package com.belrito.base.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.BaseProductDetailActivity;

/**
 * The size-chart provider failed: no chart.
 */
public final class ErrorCallback implements Response.ErrorListener {
    public final BaseProductDetailActivity.ResultListener listener;

    public ErrorCallback(BaseProductDetailActivity.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.notifyResult(false);
    }
}
