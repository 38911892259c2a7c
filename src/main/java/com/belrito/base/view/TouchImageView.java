/*
 * Zooms by scaling the whole view with setScaleX and setScaleY, clamped to MIN_ZOOM..MAX_ZOOM.
 * Every touch goes to a scale detector and then to a tap detector. A pinch multiplies the current
 * zoom and notifies the zoom listener. Single taps and double taps are passed to the double-tap
 * listener when one is set.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Photo that zooms with two fingers (0.5x to 4x; the photo screen springs back to 1x below it) and
 * reports double taps to the listener the screen sets.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MIN_ZOOM = 0.5f;
    public static final float MAX_ZOOM = 4f;

    /** Told each time the zoom changes. */
    public interface OnZoomChangeListener {
        void onZoomChange(float zoom);
    }

    private float currentZoom = 1f;
    private OnZoomChangeListener zoomListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so factors multiply: at zoom
                // 2 a factor of 1.1 gives 2.2, and at 3.8 it gives 4.18, which is clamped to 4.
                setZoom(currentZoom * detector.getScaleFactor());
                return true;
            }
        });
        // An empty gesture listener is enough, because only the double-tap callbacks set below are
        // used.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        tapDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Without a listener each callback returns false, which reports the tap as not
                // handled.
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    /** Sets the zoom (1 = fitted), kept within MIN_ZOOM..MAX_ZOOM. */
    public void setZoom(float zoom) {
        // The clamp also applies to direct calls: setZoom(10) gives 4 and setZoom(0.1) gives 0.5.
        currentZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        setScaleX(currentZoom);
        setScaleY(currentZoom);
        if (zoomListener != null) {
            zoomListener.onZoomChange(currentZoom);
        }
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public void setOnTouchImageViewListener(OnZoomChangeListener listener) {
        zoomListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Returning true for every event keeps the rest of each gesture coming to this view, which
        // the detectors need in order to see the downs, moves and ups.
        return true;
    }
}
