package app.commerce.base;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class DrawableIds {
    /**
     * The values come from com.belrito.theme2.R. They are inlined when R holds literals.
     */
    public static final int back_in_stok_icon = R.drawable.back_in_stok_icon;
    public static final int warning_icon = R.drawable.warning_icon;
}
