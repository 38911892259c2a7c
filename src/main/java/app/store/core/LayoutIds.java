/*
 * Collects the layout resource ids this package uses under the names of their R.layout fields;
 * each constant is the R value itself, so changing which layout a name points to only needs the
 * reference here changed.
 */
package app.store.core;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class LayoutIds {
    public static final int item_showcase_carousel = R.layout.item_showcase_carousel;
    public static final int item_showcase_circle = R.layout.item_showcase_circle;
    public static final int item_showcase_grid = R.layout.item_showcase_grid;
    public static final int item_showcase_horizantal = R.layout.item_showcase_horizantal;
    public static final int item_showcase_slide_outter_banner = R.layout.item_showcase_slide_outter_banner;
    public static final int item_showcase_slider = R.layout.item_showcase_slider;
    public static final int showcase_banner_inner_layout = R.layout.showcase_banner_inner_layout;
    public static final int showcase_banner_layout = R.layout.showcase_banner_layout;
}
