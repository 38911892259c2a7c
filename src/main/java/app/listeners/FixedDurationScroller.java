package app.listeners;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that ignores any requested duration and always uses the one given at construction.
 */
public class FixedDurationScroller extends Scroller {

    public int duration;

    public FixedDurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override // android.widget.Scroller
    public void startScroll(int i2, int i3, int i4, int i5, int i6) {
        // The caller's duration is discarded.
        super.startScroll(i2, i3, i4, i5, this.duration);
    }

    @Override // android.widget.Scroller
    public void startScroll(int i2, int i3, int i4, int i5) {
        // Without this override the four-argument form would use the platform default duration.
        super.startScroll(i2, i3, i4, i5, this.duration);
    }
}
