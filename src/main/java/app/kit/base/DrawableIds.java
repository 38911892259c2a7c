package app.kit.base;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class DrawableIds {
    /**
     * Same value as R.drawable.no_product_icon; the theme module must declare it.
     */
    public static final int no_product_icon = R.drawable.no_product_icon;
}
