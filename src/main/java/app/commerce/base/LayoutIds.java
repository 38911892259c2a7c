/*
 * Gathers the layout resource ids this package uses as constants, each equal to the R.layout field
 * of the same name.
 */
package app.commerce.base;

import com.belrito.theme2.R;

/**
 * The layout resources this package uses.
 */
public final class LayoutIds {
    public static final int dialog_progressbar = R.layout.dialog_progressbar;
    public static final int dialog_progressbar_without_bg = R.layout.dialog_progressbar_without_bg;
    public static final int layout_enter_gift = R.layout.layout_enter_gift;
}
