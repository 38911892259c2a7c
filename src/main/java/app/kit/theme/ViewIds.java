/*
 * Maps the theme's view id resources to constants, so code in this package reads its R.id values
 * from one class.
 */
package app.kit.theme;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int chat_button = R.id.chat_button;
    public static final int closeIv = R.id.closeIv;
    public static final int compIv = R.id.compIv;
    public static final int company_image = R.id.company_image;
    /**
     * Refers to the same R.id.container resource as BaseViewIds.container in the base package.
     */
    public static final int container = R.id.container;
    public static final int currencyTv = R.id.currencyTv;
    public static final int imageView = R.id.imageView;
    public static final int menu_button = R.id.menu_button;
    public static final int tabBar = R.id.tabBar;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
}
