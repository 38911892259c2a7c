package app.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed search request with its query text and tells the callback it failed.
 */
public final class SearchSpringErrorListener implements Response.ErrorListener {
    public final String query;
    public final ResultCallback callback;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The query is recorded as the request so the failing search can be reproduced.
        ErrorReporter.report(query, error, "SearchSpring", "searchSpring", null);
        callback.onResult(false);
    }

    public SearchSpringErrorListener(String query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }
}
