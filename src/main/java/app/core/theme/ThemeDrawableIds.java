/*
 * Holds the ids of the drawables this package uses, copied from the theme's generated R class into
 * static fields.
 */
package app.core.theme;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class ThemeDrawableIds {
    public static final int no_favourite_place_holder = R.drawable.no_favourite_place_holder;
    public static final int no_product_place_holder = R.drawable.no_product_place_holder;
    public static final int no_recently_place_holder = R.drawable.no_recently_place_holder;
    public static final int no_search_icon = R.drawable.no_search_icon;
}
