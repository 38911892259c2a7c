package app.theme2.callbacks;

import app.service.ResultCallback;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/**
 * Passes the raw result and the success flag to RecommendedProductsTask on the UI thread, without
 * checking them here.
 */
public final class ProductRatingCallback implements ResultCallback {
    public final Theme2ProductDetailActivity activity;

    public ProductRatingCallback(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        Theme2ProductDetailActivity activity = this.activity;

        activity.runOnUiThread(new RecommendedProductsRunnable(activity, z, objArr));
    }
}
