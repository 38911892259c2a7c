package app.kit.theme;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class LayoutIds {
    public static final int activity_main_tabbar_theme2 = R.layout.activity_main_tabbar_theme2;
    public static final int activity_theme2_show_photo = R.layout.activity_theme2_show_photo;
}
