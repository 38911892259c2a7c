package app.shop.theme2;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class Layouts {
    /**
     * Each constant equals the R.layout entry of the same name.
     */
    public static final int item_child_menu_type2 = R.layout.item_child_menu_type2;
    public static final int item_menu_theme2 = R.layout.item_menu_theme2;
}
