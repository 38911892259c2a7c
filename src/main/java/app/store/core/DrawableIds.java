/*
 * Collects the drawable resource ids this package uses, each constant holding the same int as the
 * R.drawable field of the same name.
 */
package app.store.core;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class DrawableIds {
    public static final int dash = R.drawable.dash;
    public static final int item_grid_bg = R.drawable.item_grid_bg;
    public static final int line = R.drawable.line;
    /**
     * Holds the same R.drawable.no_product_icon value as app.shop.theme.Drawables.no_product_icon,
     * so both name one image.
     */
    public static final int no_product_icon = R.drawable.no_product_icon;
    public static final int search_view_ellipse_corner_bg = R.drawable.search_view_ellipse_corner_bg;
    public static final int search_view_rounded_corner_bg = R.drawable.search_view_rounded_corner_bg;
    public static final int search_view_square_corner_bg = R.drawable.search_view_square_corner_bg;
    public static final int video_mute_btn = R.drawable.video_mute_btn;
    public static final int video_unmute_btn = R.drawable.video_unmute_btn;
    public static final int wave = R.drawable.wave;
    public static final int zigzag = R.drawable.zigzag;
}
