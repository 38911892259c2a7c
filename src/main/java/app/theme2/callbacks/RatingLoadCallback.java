/*
 * Receives the product's review summary from a background load and applies it on the UI thread. On
 * success the first result is stored as the activity's reviewSummary, which ReviewClickListener
 * later reads, and RatingUpdateRunnable is queued with the rating views to show it. On failure
 * nothing is done.
 */
package app.theme2.callbacks;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.model.ProductReviewSummary;
import app.service.ResultCallback;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingLoadCallback implements ResultCallback {
    public final Theme2ProductDetailActivity activity;
    public final LinearLayout linearLayout;
    public final TextView textView;
    public final MaterialRatingBar materialRatingBar;
    public final String productId;

    public RatingLoadCallback(Theme2ProductDetailActivity activity, LinearLayout linearLayout, TextView textView, MaterialRatingBar materialRatingBar, String productId) {
        this.activity = activity;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.materialRatingBar = materialRatingBar;
        this.productId = productId;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // results[0] is cast to ProductReviewSummary, so the loader must put the summary first.
        if (success) {
            activity.reviewSummary = (ProductReviewSummary) results[0];
            activity.runOnUiThread(new RatingUpdateRunnable(activity, linearLayout, textView, materialRatingBar, productId));
        }
    }
}
