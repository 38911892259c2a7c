/*
 * Collects the view ids this package reads, each static field holding the same int as its entry in
 * the theme's generated R class.
 */
package app.core.theme;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    /**
     * Each value is an int id, not a view; finding the view still needs a lookup in an inflated
     * tree, which gives null when the id is absent.
     */
    public static final int backBtn = R.id.backBtn;
    public static final int cart_button = R.id.cart_button;
    public static final int chat_button = R.id.chat_button;
    public static final int compIv = R.id.compIv;
    public static final int company_image = R.id.company_image;
    public static final int currencyTv = R.id.currencyTv;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int fastActionLayout = R.id.fastActionLayout;
    public static final int fastActionParentLy = R.id.fastActionParentLy;
    public static final int line = R.id.line;
    public static final int listview = R.id.listview;
    public static final int menu_button = R.id.menu_button;
    public static final int primarySocialTv = R.id.primarySocialTv;
    public static final int secondarySocialTv = R.id.secondarySocialTv;
    public static final int seperatorV = R.id.seperatorV;
    public static final int titleTv = R.id.titleTv;
    public static final int toolbar = R.id.toolbar;
}
