package app.core.theme;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class LayoutIds {
    /**
     * Mirrors the theme module's layouts under the same names.
     */
    public static final int activity_main_theme2 = R.layout.activity_main_theme2;
    public static final int layout_fast_action_theme2 = R.layout.layout_fast_action_theme2;
}
