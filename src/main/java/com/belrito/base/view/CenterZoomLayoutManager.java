/*
 * Rescales every visible child from its distance to the middle of the list. This happens after
 * each layout and after each scroll along the list's own orientation. Items shrink linearly from
 * full size in the middle to 85% at half the list's size away.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Carousel layout: the item in the middle is shown full size, items towards the edges shrink.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    /**
     * Fraction of size lost at a distance of half the list's size or more.
     */
    private static final float SHRINK = 0.15f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (getOrientation() == HORIZONTAL) {
            scaleChildren();
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (getOrientation() == VERTICAL) {
            scaleChildren();
        }
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float mid = (horizontal ? getWidth() : getHeight()) / 2f;
        // At least 1, so a list not yet measured (size 0) does not divide by zero.
        float limit = Math.max(1f, mid);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float childMid = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Capped at half the size, so items past that distance keep the smallest scale.
            float distance = Math.min(limit, Math.abs(mid - childMid));
            // With width 1000, mid is 500; a child centred at 750 is 250 away, so the scale is 1 -
            // 0.15 * 250 / 500 = 0.925.
            float scale = 1f - SHRINK * distance / limit;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
