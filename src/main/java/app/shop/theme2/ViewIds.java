/*
 * Collects the view id resources this package uses; each constant holds the same int as the R.id
 * field of the same name.
 */
package app.shop.theme2;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    public static final int arrow = R.id.arrow;
    public static final int childMenuIconIv = R.id.childMenuIconIv;
    public static final int child_menu_item_tv = R.id.child_menu_item_tv;
    public static final int collapseMenuLy = R.id.collapseMenuLy;
    public static final int gravityLy = R.id.gravityLy;
    public static final int menuIconIv = R.id.menuIconIv;
    public static final int menu_item_tv = R.id.menu_item_tv;
    public static final int recommendedLy = R.id.recommendedLy;
}
