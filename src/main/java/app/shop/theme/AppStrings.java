package app.shop.theme;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class AppStrings {
    /**
     * Same value as R.string.product_list_text_sold_out; it follows the resource.
     */
    public static final int product_list_text_sold_out = R.string.product_list_text_sold_out;
}
