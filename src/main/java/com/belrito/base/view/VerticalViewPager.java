package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belrito.base.model.event.GestureEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Photo pager of the product detail that pages up and down. Its gestures go to the detail screen as
 * GestureEvents with the pager's product position: doubleTap, and flings up, down, left or right
 * (up/down flings past the first or last photo; left for the previous product, right for the next, as
 * a right-to-left fling). While locked it ignores touches.
 */
public class VerticalViewPager extends ViewPager {
    public boolean locked;
    public String productId;
    public int position;
    private final GestureDetector gestures;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The transformer undoes the default sideways slide and moves each page vertically by its
        // offset instead.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                post("doubleTap");
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts as sideways only when its horizontal speed beats its vertical
                // speed. A positive velocityX (finger moving right) asks for the previous product.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    post(velocityX > 0 ? "left" : "right");
                } else if (velocityY > 0 && getCurrentItem() == 0) {
                    post("down");
                } else if (velocityY < 0 && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                    post("up");
                }
                return false;
            }
        });
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void post(String direction) {
        EventBus.getDefault().post(new GestureEvent(position, direction));
    }

    /** Swaps x and y so the pager's horizontal drag logic follows vertical moves. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero and the scaling would divide by zero, so the event passes
        // unchanged.
        if (width == 0 || height == 0) {
            return event;
        }
        // For example, in a 1080x1920 pager a touch at y=960 becomes x=540.
        float newX = event.getY() / height * width;
        float newY = event.getX() / width * height;
        event.setLocation(newX, newY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked this neither intercepts nor consumes, so the touch goes on to the children
        // and parents.
        if (locked) {
            return false;
        }
        // The detector sees the real coordinates, so velocityX stays horizontal.
        gestures.onTouchEvent(event);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping again restores the original coordinates (x -> y/h*w -> x), because the same
        // event is still dispatched to the children.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        // The detector reads a copy taken before the swap below, which changes this event in
        // place.
        MotionEvent copy = MotionEvent.obtain(event);
        gestures.onTouchEvent(copy);
        copy.recycle();
        return super.onTouchEvent(swapXY(event));
    }

    /** Pages slide vertically instead of horizontally. */
    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
