/*
 * Gives this package the ids of the string resources it uses, each static field holding the same
 * value as its entry in the theme's generated R class.
 */
package app.core.theme;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class AppStrings {
    /**
     * These are ids, not text: the wording depends on the device locale when resolved through
     * Resources.
     */
    public static final int empty_page_buton_title_start_browsing = R.string.empty_page_buton_title_start_browsing;
    public static final int empty_page_message_favorites = R.string.empty_page_message_favorites;
    public static final int empty_page_message_no_items_in = R.string.empty_page_message_no_items_in;
    public static final int empty_page_message_recently_viewed = R.string.empty_page_message_recently_viewed;
    public static final int empty_page_message_search = R.string.empty_page_message_search;
    public static final int empty_page_title_favorites = R.string.empty_page_title_favorites;
    public static final int empty_page_title_recently_viewed = R.string.empty_page_title_recently_viewed;
    public static final int empty_page_title_search_no_result = R.string.empty_page_title_search_no_result;
    /**
     * Ids from the same R class compare equal, so this field matches
     * R.string.multi_currency_text_change anywhere in the app.
     */
    public static final int multi_currency_text_change = R.string.multi_currency_text_change;
    public static final int search_filter_search_button = R.string.search_filter_search_button;
    public static final int search_no_result_text_suggestion = R.string.search_no_result_text_suggestion;
}
