package com.belrito.base.network;

import com.android.volley.Response;
import com.belrito.base.activity.BaseProductDetailActivity;

/**
 * Answer of the size-chart provider: a chart was found when the answer is not empty.
 */
public final class SuccessCallback implements Response.Listener<String> {
    public final BaseProductDetailActivity.ResultListener listener;

    public SuccessCallback(BaseProductDetailActivity.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        // A null, empty or whitespace-only body means no chart. Any other text counts as found,
        // and it is not parsed.
        listener.notifyResult(response != null && !response.trim().isEmpty());
    }
}
