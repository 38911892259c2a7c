package com.crystal.crystalrangeseekbar.widgets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in range bar as the filter screen drives it: drag a thumb, reset with e/m/f/n and b(). */
@RunWith(RobolectricTestRunner.class)
public class CrystalRangeSeekbarTest {
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void draggingTheMaxThumbTellsBothListenersAndResetRestoresTheRange() {
        CrystalRangeSeekbar bar = new CrystalRangeSeekbar(RuntimeEnvironment.getApplication());
        List<String> changes = new ArrayList<>();
        List<String> finals = new ArrayList<>();
        bar.setMinValue(10).setMaxValue(250).setMinStartValue(10).setMaxStartValue(250).apply();
        bar.setOnRangeSeekbarChangeListener((min, max) -> changes.add(min + "-" + max));
        bar.setOnRangeSeekbarFinalValueListener((min, max) -> finals.add(min + "-" + max));
        assertEquals("10-250", changes.get(0));
        bar.measure(View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 520, bar.getMeasuredHeight());
        // the track runs from x=10 to x=510 (thumb radius 10 at density 1): x=260 is the middle
        touch(bar, MotionEvent.ACTION_DOWN, 505);
        touch(bar, MotionEvent.ACTION_MOVE, 260);
        touch(bar, MotionEvent.ACTION_UP, 260);
        assertEquals("10-130", changes.get(changes.size() - 1));
        assertEquals(1, finals.size());
        assertEquals("10-130", finals.get(0));
        assertEquals(130, bar.getSelectedMaxValue().intValue());

        bar.e = bar.m = 10;
        bar.f = bar.n = 250;
        bar.b();
        assertEquals("10-250", changes.get(changes.size() - 1));
        assertEquals(250, bar.getSelectedMaxValue().intValue());
    }
}
