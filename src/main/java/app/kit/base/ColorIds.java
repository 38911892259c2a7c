package app.kit.base;

import com.belrito.theme2.R;

/**
 * The color resources this package uses.
 */
public final class ColorIds {
    /**
     * Same value as R.color.base_white; the theme module must declare it.
     */
    public static final int base_white = R.color.base_white;
}
