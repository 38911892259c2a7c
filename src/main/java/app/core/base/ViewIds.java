package app.core.base;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    /**
     * Same-named id constants from the theme module's R class.
     */
    public static final int container = R.id.container;
    public static final int countdownTimer = R.id.countdownTimer;
}
