/*
 * Opens the review screens for a product, choosing the destination from the review summary that
 * RatingLoadCallback stored on the activity.
 */
package app.theme2.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public class ReviewClickListener implements View.OnClickListener {
    public final Theme2ProductDetailActivity activity;
    public final String productId;

    public ReviewClickListener(Theme2ProductDetailActivity productDetailActivity, String productId) {
        this.activity = productDetailActivity;
        this.productId = productId;
    }



    @Override
    public void onClick(View v) {
        // With no reviews the user goes straight to the create-review screen; otherwise the review
        // list opens with the summary passed as "rating_summary". The summary must already be
        // loaded, since its count is read here.
        if (this.activity.reviewSummary.count == 0L) {
            Intent intent = new Intent(this.activity.activityContext, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", this.productId);
            this.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.activity.activityContext, CommonReviewListActivity.class);
            intent.putExtra("rating_summary", this.activity.reviewSummary);
            intent.putExtra("productId", this.productId);
            this.activity.startActivity(intent);
        }
    }
}
