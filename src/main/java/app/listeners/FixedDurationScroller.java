/*
 * A Scroller whose scrolls always last the duration fixed at construction, whatever duration the
 * caller asks for.
 */
package app.listeners;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    public int duration;

    public FixedDurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    /**
     * Both overloads drop the caller's duration and pass the stored one, so a 250 ms request on a
     * scroller built with 600 still runs 600 ms.
     */
    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
