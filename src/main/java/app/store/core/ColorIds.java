package app.store.core;

import com.belrito.theme2.R;

/**
 * The color resources this package uses.
 */
public final class ColorIds {
    public static final int base_indicator = R.color.base_indicator;
    public static final int base_white = R.color.base_white;
    public static final int color_39 = R.color.color_39;
}
