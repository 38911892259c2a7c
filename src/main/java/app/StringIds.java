/*
 * Gathers the string resource ids this package uses as constants, each equal to the R.string field
 * of the same name.
 */
package app;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class StringIds {
    /**
     * A constant compiles only while R still has that field, so renaming or removing a string
     * resource needs the matching line here to change.
     */
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int application_alert_title_invalid_discount = R.string.application_alert_title_invalid_discount;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int checkout_alert_message_address_delete = R.string.checkout_alert_message_address_delete;
    public static final int checkout_alert_title_address_delete = R.string.checkout_alert_title_address_delete;
    public static final int preview_alert_message_wrong_email_or_password = R.string.preview_alert_message_wrong_email_or_password;
}
