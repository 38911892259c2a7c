/*
 * A Scroller that multiplies the duration of each five-argument scroll by a mutable scale factor,
 * 1.0 by default.
 */
package app.listeners;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    public double scale = 1.0d;

    public ScaledScroller(Context context, android.view.animation.Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The product is truncated to int: with scale 1.5 a 333 ms request gives 499.5 and runs 499
     * ms.
     */
    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.scale));
    }
}
