/*
 * Runnable that sets the locked field of the vertical pager it was built with back to false when
 * run.
 */
package app.listeners;

import com.belrito.base.view.VerticalViewPager;

public class PagerUnlockRunnable implements Runnable {

    public final VerticalViewPager pager;

    public PagerUnlockRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        this.pager.locked = false;
    }
}
