/*
 * Ties the add-to-cart animation on the product detail screen to its button and bottom sheet. The
 * button is disabled when the animation starts and re-enabled when it ends, so it cannot be tapped
 * again mid-animation. At the end the sheet also scrolls to the top and the animation view is
 * hidden.
 */
package app.theme2.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public class BottomSheetAnimatorListener extends AnimatorListenerAdapter {
    public final Theme2ProductDetailActivity activity;

    public BottomSheetAnimatorListener(Theme2ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This check must come before the view is hidden below, or the sheet would never be
        // collapsed.
        if (this.activity.addToCartAnimation.getVisibility() == View.VISIBLE) {
            this.activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        this.activity.scrollView.fullScroll(View.FOCUS_UP);
        this.activity.addToCartTv.setEnabled(true);
        this.activity.addToCartAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.addToCartTv.setEnabled(false);
    }
}
