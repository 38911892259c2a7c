/*
 * Holds the view ids this package uses, each static field equal to its entry in the theme's
 * generated R class.
 */
package app.core.theme2;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ViewIds {
    /**
     * An id only names a view; whether a layout contains it is decided by the layout, not by this
     * class.
     */
    public static final int bottom_sheet = R.id.bottom_sheet;
    public static final int bsDivider = R.id.bsDivider;
    public static final int noRecommendedView = R.id.noRecommendedView;
    public static final int no_variant_stock_layout = R.id.no_variant_stock_layout;
    public static final int recommendedProductsRecyclerTitle = R.id.recommendedProductsRecyclerTitle;
    public static final int relatedProductsRecycler = R.id.relatedProductsRecycler;
    public static final int summaryLy = R.id.summaryLy;
    public static final int variant_bg = R.id.variant_bg;
    public static final int variants = R.id.variants;
}
