package app.theme2.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Shows the product's review summary: makes the rating container visible, writes the review count
 * in parentheses, sets the star bar to the summary's rating and attaches a ReviewClickListener
 * built from the activity and product id.
 */
public final class RatingUpdateRunnable implements Runnable {
    public RatingUpdateRunnable(Theme2ProductDetailActivity theme2ProductDetailActivity, LinearLayout linearLayout, TextView textView, MaterialRatingBar materialRatingBar, String productId) {
        this.activity = theme2ProductDetailActivity;
        this.container = linearLayout;
        this.label = textView;
        this.ratingBar = materialRatingBar;
        this.productId = productId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.container.setVisibility(View.VISIBLE);
        // Count and rating are read from activity.reviewSummary at run time, so it must be set
        // before this runs; a count of 12 shows as "(12)".
        this.label.setText("(" + this.activity.reviewSummary.count + ")");
        this.ratingBar.setRating(this.activity.reviewSummary.rating);
        // The product id is passed unchanged to the reviews click listener.
        this.container.setOnClickListener(new ReviewClickListener(this.activity, this.productId));
    }

    public final Theme2ProductDetailActivity activity;
    public final LinearLayout container;
    public final TextView label;
    public final MaterialRatingBar ratingBar;
    public final String productId;
}
