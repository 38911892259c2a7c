/*
 * Gathers the string resource ids this package uses as constants, each equal to the R.string field
 * of the same name.
 */
package app.commerce.base;

import com.belrito.theme2.R;

/**
 * The string resources this package uses.
 */
public final class StringIds {
    /**
     * A constant compiles only while R still has that field, so renaming or removing a string
     * resource means changing the matching line here as well as every use of it.
     */
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int application_alert_message_disable = R.string.application_alert_message_disable;
    public static final int application_alert_title_exit = R.string.application_alert_title_exit;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int exit_button_title_no = R.string.exit_button_title_no;
    public static final int exit_button_title_yes = R.string.exit_button_title_yes;
    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
    public static final int product_detail_hint_inform_me_enter_email = R.string.product_detail_hint_inform_me_enter_email;
    public static final int write_review_action_button_title_submit = R.string.write_review_action_button_title_submit;
}
