package app.theme2.callbacks;

import app.service.ResultCallback;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/**
 * Passes the raw result and the success flag to RecommendedProductsRunnable on the UI thread, without
 * checking them here.
 */
public final class RecommendedProductsCallback implements ResultCallback {
    public final Theme2ProductDetailActivity activity;

    public RecommendedProductsCallback(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // The result may arrive on any thread, so the runnable is posted to let it touch views
        // only on the UI thread.
        activity.runOnUiThread(new RecommendedProductsRunnable(activity, success, results));
    }
}
