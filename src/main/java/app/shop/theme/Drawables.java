package app.shop.theme;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class Drawables {
    /**
     * Each constant equals the R.drawable entry of the same name.
     */
    public static final int item_product_bg = R.drawable.item_product_bg;
    public static final int no_product_icon = R.drawable.no_product_icon;
}
