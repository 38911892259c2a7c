/*
 * Collects the view id resources this package uses, each constant copying the R.id field of the
 * same name, so views are looked up through this class.
 */
package app.shop.theme;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    public static final int buttomLy = R.id.buttomLy;
    public static final int indicator = R.id.indicator;
    public static final int itemTitleTv = R.id.itemTitleTv;
    /**
     * Holds the same R.id.item_img value as BaseViewIds.item_img, so both constants find the same
     * view.
     */
    public static final int item_img = R.id.item_img;
    public static final int layout = R.id.layout;
    public static final int priceTv = R.id.priceTv;
    public static final int product_img = R.id.product_img;
    public static final int quickAddToCartTv = R.id.quickAddToCartTv;
    public static final int quickAddToCartView = R.id.quickAddToCartView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int stockTv = R.id.stockTv;
    public static final int vendorTv = R.id.vendorTv;
    public static final int viewPager = R.id.viewPager;
}
