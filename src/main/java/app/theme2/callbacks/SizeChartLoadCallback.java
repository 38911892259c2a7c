/*
 * Hands the outcome of a size-chart load back to the UI thread: ProductVisibilityRunnable receives
 * the success flag along with the container view and the product section, so what happens to that
 * view is decided there rather than in this callback.
 */
package app.theme2.callbacks;

import android.view.ViewGroup;

import com.belrito.base.model.sizechart.ProductSection;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class SizeChartLoadCallback implements BaseProductDetailActivity.ResultListener {
    public final Theme2ProductDetailActivity activity;
    public final ViewGroup viewGroup;
    public final ProductSection productSection;

    public SizeChartLoadCallback(Theme2ProductDetailActivity activity, ViewGroup viewGroup, ProductSection productSection) {
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.productSection = productSection;
    }

    public final void notifyResult(boolean success) {
        activity.runOnUiThread(new ProductVisibilityRunnable(activity, success, viewGroup, productSection));
    }
}
