package app.kit.theme;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class AppStrings {
    public static final int multi_currency_text_change = R.string.multi_currency_text_change;
}
