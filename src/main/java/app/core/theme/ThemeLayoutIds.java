package app.core.theme;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class ThemeLayoutIds {
    /**
     * Same-named constants of R.layout from the theme module.
     */
    public static final int fragment_category_theme2 = R.layout.fragment_category_theme2;
    public static final int item_skeleton_news = R.layout.item_skeleton_news;
}
