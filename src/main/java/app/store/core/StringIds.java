package app.store.core;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class StringIds {
    public static final int product_badge_final_sale = R.string.product_badge_final_sale;
    public static final int product_list_text_sold_out = R.string.product_list_text_sold_out;
}
