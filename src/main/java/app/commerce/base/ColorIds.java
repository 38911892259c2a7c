/*
 * Gathers the color resource ids this package uses as constants, each equal to the R.color field
 * of the same name. A constant compiles only while R still has that field, so renaming a color
 * needs the matching line here.
 */
package app.commerce.base;

import com.belrito.theme2.R;

/**
 * The color resources this package uses.
 */
public final class ColorIds {
    public static final int base_badge_blue = R.color.base_badge_blue;
    public static final int base_dark_pink = R.color.base_dark_pink;
    public static final int base_gray_color = R.color.base_gray_color;
    public static final int base_white = R.color.base_white;
    public static final int color_69 = R.color.color_69;
    public static final int primary_color = R.color.primary_color;
    public static final int secondary_color = R.color.secondary_color;
    public static final int text_gray = R.color.text_gray;
    public static final int text_lgray = R.color.text_lgray;
}
