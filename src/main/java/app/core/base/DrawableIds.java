/*
 * Re-exports the drawable ids this package uses from the theme's generated R class, one static
 * field per resource.
 */
package app.core.base;

import com.belrito.theme2.R;

/**
 * The drawable resources this package uses.
 */
public final class DrawableIds {
    /**
     * Ids come from the build and may change between builds, so never persist them.
     */
    public static final int logo_placeholder = R.drawable.logo_placeholder;
    public static final int rounded_quick_sort_bg1 = R.drawable.rounded_quick_sort_bg1;
    public static final int rounded_quick_sort_bg2_blue = R.drawable.rounded_quick_sort_bg2_blue;
    public static final int rounded_quick_sort_bg2_orange = R.drawable.rounded_quick_sort_bg2_orange;
    public static final int rounded_quick_sort_bg2_red = R.drawable.rounded_quick_sort_bg2_red;
}
