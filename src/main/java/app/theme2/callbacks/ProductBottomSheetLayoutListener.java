/*
 * Sets up the product detail bottom sheet once the layout has been measured. It looks up views and
 * stores them on the activity, builds a horizontal recommended-products list, and sizes the
 * sheet's collapsed height from the summary block. It then plays a peek animation that lifts the
 * sheet and lowers it again, and installs a sheet callback that cancels that animation on any
 * state change and fades the toolbar background and divider as the sheet slides. At the end it
 * removes itself from the summary view's layout observer.
 */
package app.theme2.callbacks;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.model.FontStyle;
import app.evdavo.util.AppUtils;
import app.core.theme2.AppStrings;
import app.core.theme2.ViewIds;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import java.util.Arrays;

public class ProductBottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme2ProductDetailActivity activity;

    public ProductBottomSheetLayoutListener(Theme2ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }


    @Override
    public void onGlobalLayout() {
        // The views are stored on the activity so BottomSheetAnimatorListener and the sheet
        // callback below can reach them later.
        this.activity.bsDivider = this.activity.findViewById(ViewIds.bsDivider);
        this.activity.cartBarLayout = this.activity.findViewById(ViewIds.variant_bg);
        this.activity.recyclerView = this.activity.findViewById(ViewIds.relatedProductsRecycler);
        this.activity.badgeTv = this.activity.findViewById(ViewIds.recommendedProductsRecyclerTitle);
        this.activity.quantityDivider = this.activity.findViewById(ViewIds.noRecommendedView);
        GeneratedOutlineSupport.setFont(FontStyle.MEDIUM, this.activity.activityContext, this.activity.badgeTv, this.activity.activityContext);
        this.activity.badgeTv.setText(AppUtils.capitalizeWords(this.activity.getResources().getString(AppStrings.recommended_products_title)));
        this.activity.layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        // The adapter is filled from the activity's recentlyViewedItems list.
        this.activity.recommendedAdapter = new RecommendedProductsAdapter(this.activity, this.activity.recentlyViewedItems);
        this.activity.recyclerView.setLayoutManager(this.activity.layoutManager);
        this.activity.recyclerView.setAdapter(this.activity.recommendedAdapter);
        this.activity.scrollView = this.activity.findViewById(ViewIds.bottom_sheet);
        this.activity.bottomSheetBehavior = BottomSheetBehavior.from(this.activity.scrollView);

        // Heights are known only after layout, which is why this runs in onGlobalLayout; an absent
        // or non-visible stock layout counts as 0.
        View stockLay=activity.findViewById(ViewIds.no_variant_stock_layout);
        int stockLayHei=0;
        if(stockLay!=null && stockLay.getVisibility()==View.VISIBLE){
            stockLayHei=stockLay.getHeight();
        }

        // The collapsed sheet shows the summary block minus the visible stock row, so a 400 px
        // summary with a 60 px stock row peeks 340 px.
        int collapsedHeight = activity.findViewById(ViewIds.summaryLy).getHeight()-stockLayHei;
        this.activity.bottomSheetBehavior.setPeekHeight(collapsedHeight);
        // Raise the peek height briefly and lower it again to hint that the sheet can be dragged
        int expandedHeight = collapsedHeight + AppUtils.dpToPx(this.activity.activityContext, 50);
        ValueAnimator expand = ValueAnimator.ofInt(collapsedHeight, expandedHeight).setDuration(500);
        // The hold animator gets no update listener; it only fills time between rising and
        // falling, so the whole cycle lasts 500 + 1200 + 500 = 2200 ms.
        ValueAnimator hold = ValueAnimator.ofInt(expandedHeight, expandedHeight).setDuration(1200);
        ValueAnimator collapse = ValueAnimator.ofInt(expandedHeight, collapsedHeight).setDuration(500);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                activity.bottomSheetBehavior.setPeekHeight(val);
            }
        };
        expand.addUpdateListener(listener);
        collapse.addUpdateListener(listener);

        this.activity.animatorSet = new AnimatorSet();
        this.activity.animatorSet.playSequentially(Arrays.asList(expand, hold, collapse));
        // An interpolator set on the AnimatorSet is applied to each child animation.
        this.activity.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        this.activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.animatorSet.start();
            }
        }, 600);

        this.activity.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any state change, including a user drag, resets the add-to-cart button and
                // animation view and stops the peek animation; the peek height is restored because
                // cancelling leaves it at the last animated value.
                activity.addToCartAnimation.setVisibility(View.GONE);
                activity.addToCartTv.setEnabled(true);
                if (activity.animatorSet.isRunning()){
                    activity.animatorSet.cancel();
                    activity.bottomSheetBehavior.setPeekHeight(collapsedHeight);
                }
                activity.scrollView.fullScroll(View.FOCUS_UP);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset is 0 when collapsed and 1 when expanded, so the toolbar background
                // fades in and the divider fades out as the sheet rises; toggleProductNameLines
                // gets 3 above 0.6 and 4 otherwise.
                if (activity.toolbarBgView!=null){
                    activity.toolbarBgView.setAlpha(slideOffset);
                }
                activity.bsDivider.setAlpha(1- slideOffset);
                if (slideOffset>0.6){
                    Theme2ProductDetailActivity.toggleProductNameLines(activity, activity.productNameTv, 3);
                } else {
                    Theme2ProductDetailActivity.toggleProductNameLines(activity, activity.productNameTv, 4);
                }
            }
        });
        this.activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Removing the listener keeps later layout passes from rebuilding the adapter and
        // restarting the animation.
        this.activity.findViewById(ViewIds.summaryLy).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
