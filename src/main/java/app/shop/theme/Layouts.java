/*
 * Collects the layout resource ids this package uses, each constant holding the int of the
 * R.layout field of the same name, so code refers to them through this class.
 */
package app.shop.theme;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class Layouts {
    public static final int bottom_fragment = R.layout.bottom_fragment;
    public static final int fragment_theme2_product_detail = R.layout.fragment_theme2_product_detail;
    public static final int item_dumy = R.layout.item_dumy;
    public static final int item_product_theme2 = R.layout.item_product_theme2;
    public static final int mcmp_3_detail_activity = R.layout.mcmp_3_detail_activity;
}
