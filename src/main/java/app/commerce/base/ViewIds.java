/*
 * Re-exports the view ids this package uses from the theme's generated R class, one static field
 * per id.
 */
package app.commerce.base;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    public static final int alpha = R.id.alpha;
    /**
     * Same int as app.core.base.ViewIds.container, since both read R.id.container.
     */
    public static final int container = R.id.container;
    public static final int giftDialogIv = R.id.giftDialogIv;
    public static final int gift_apply_btn = R.id.gift_apply_btn;
    public static final int gift_cancel_btn = R.id.gift_cancel_btn;
    public static final int gift_code_et = R.id.gift_code_et;
}
