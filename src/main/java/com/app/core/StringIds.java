package com.app.core;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class StringIds {
    /**
     * Both constants equal the theme2 R ids and change with that R class.
     */
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int chat_application_alert_message_no_product = R.string.chat_application_alert_message_no_product;
}
