package app.shop.theme;

import com.belrito.theme2.R;

/**
 * The color resources this package uses.
 */
public final class Colors {
    /**
     * Each constant equals the R.color entry of the same name.
     */
    public static final int base_indicator = R.color.base_indicator;
    public static final int color_39 = R.color.color_39;
}
