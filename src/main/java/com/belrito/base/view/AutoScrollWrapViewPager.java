/*
 * Drives page changes with one Runnable on a main-thread Handler. schedule() removes any pending
 * post before adding one, so at most one tick is queued. Ticks are posted only while auto scroll
 * is on and the view is attached; detaching or pressing removes the pending one.
 */
package com.belrito.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Banner pager that moves to the next page every interval milliseconds while isAutoScroll is set
 * (back to the first after the last); a touch pauses it until the finger is lifted.
 */
public class AutoScrollWrapViewPager extends WrapViewPager {
    public boolean isOuterText;
    public boolean isAutoScroll;
    public long interval = 6000;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself after each run, even when it made no move because the adapter has one
     * page or none.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (isAutoScroll && adapter != null && adapter.getCount() > 1) {
                // With 4 pages and page 3 showing, (3 + 1) % 4 gives 0, and that jump back to the
                // first page is made without animation.
                int following = (getCurrentItem() + 1) % adapter.getCount();
                setCurrentItem(following, following != 0);
            }
            schedule();
        }
    };

    public AutoScrollWrapViewPager(Context context) {
        super(context);
    }

    public AutoScrollWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts the wait with the new interval, so the next move comes a full interval from now.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        schedule();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(next);
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (isAutoScroll && isAttachedToWindow()) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pressing cancels the pending tick, and lifting or a cancel posts a fresh one, so the
        // page does not change under a finger.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(event);
    }
}
