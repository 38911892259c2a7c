/*
 * Gathers the string resource ids this package uses as constants, each equal to the R.string field
 * of the same name.
 */
package app.base;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class StringIds {
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int search_filter_text_items = R.string.search_filter_text_items;
}
