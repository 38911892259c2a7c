/*
 * Checks that ScaledScroller multiplies the requested scroll duration by its scale and drops the
 * fraction.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;

import android.view.animation.LinearInterpolator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaledScrollerTest {
    @Test
    public void scrollDurationIsScaledAndTruncated() {
        ScaledScroller scroller = new ScaledScroller(RuntimeEnvironment.getApplication(), new LinearInterpolator());
        scroller.scale = 1.5d;
        scroller.startScroll(0, 0, 100, 0, 251);
        // 251 × 1.5 = 376.5, truncated to 376.
        assertEquals(376, scroller.getDuration());
    }
}
