package app.shop.theme2;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class AppStrings {
    /**
     * Each constant equals the R.string entry of the same name.
     */
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int button_title_ok = R.string.button_title_ok;
}
