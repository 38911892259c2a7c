package app.core.base;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class LayoutIds {
    /**
     * Mirrors R.layout.countdown_category_layout of the theme module.
     */
    public static final int countdown_category_layout = R.layout.countdown_category_layout;
}
