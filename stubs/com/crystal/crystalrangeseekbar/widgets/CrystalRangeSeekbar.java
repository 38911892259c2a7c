/*
 * A two-thumb range bar drawn with plain lines and circles. The setters only store values. apply()
 * swaps an inverted min and max, then clamps the ordered start values into that range. A touch
 * picks the nearer thumb; when both thumbs sit on one value, the side of the touch decides. The
 * chosen thumb moves to the rounded value under the finger without passing the other thumb.
 * Rounded whole numbers go to the change listener on every move, and to the final-value listener
 * on release or cancel.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Stand-in for {@code com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar} (the library
 * is not served): a bar with two thumbs choosing a whole-number range between the min and max
 * value. Dragging a thumb tells the change listener; letting it go tells the final-value listener.
 * The start values take effect on {@link #apply()}.
 */
public class CrystalRangeSeekbar extends View {
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue;
    private float maxStartValue = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;
    private int dragging; // 0 none, 1 min thumb, 2 max thumb
    private int barColor = Color.LTGRAY;
    private int highlightColor = Color.DKGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight((int) (thumbRadius() * 2 + 0.5f));
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setBarColor(int color) {
        barColor = color;
        return this;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int color) {
        highlightColor = color;
        return this;
    }

    /** Takes the min, max and start values into use and redraws. */
    public void apply() {
        if (maxValue < minValue) {
            float t = maxValue;
            maxValue = minValue;
            minValue = t;
        }
        selectedMin = clamp(Math.min(minStartValue, maxStartValue));
        selectedMax = clamp(Math.max(minStartValue, maxStartValue));
        invalidate();
        notifyChange();
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /** As in the library, the new listener is told the current range at once. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChange();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private void notifyChange() {
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius();
    }

    private float span() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - left());
    }

    private float xOf(float value) {
        float range = maxValue - minValue;
        return left() + (range <= 0 ? 0 : (value - minValue) / range * span());
    }

    private float valueAt(float x) {
        return clamp(Math.round(minValue + (x - left()) / span() * (maxValue - minValue)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(x - xOf(selectedMin)) <= Math.abs(x - xOf(selectedMax)) ? 1 : 2;
                if (selectedMin == selectedMax) {
                    dragging = x < xOf(selectedMin) ? 1 : 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveTo(x);
                    dragging = 0;
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float v = valueAt(x);
        if (dragging == 1) {
            selectedMin = Math.min(v, selectedMax);
        } else if (dragging == 2) {
            selectedMax = Math.max(v, selectedMin);
        }
        invalidate();
        notifyChange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(barColor);
        canvas.drawLine(left(), cy, left() + span(), cy, paint);
        paint.setColor(highlightColor);
        canvas.drawLine(xOf(selectedMin), cy, xOf(selectedMax), cy, paint);
        canvas.drawCircle(xOf(selectedMin), cy, r, paint);
        canvas.drawCircle(xOf(selectedMax), cy, r, paint);
    }
}
