/*
 * Holds the view ids this package uses, each static field equal to its entry in the theme's
 * generated R class.
 */
package app.core.theme;

import com.belrito.theme2.R;

/**
 * The id resources this package uses.
 */
public final class ThemeViewIds {
    /**
     * A view lookup by one of these ids returns null when the inflated layout has no view with
     * that id, so each must exist in the layout it is used with.
     */
    public static final int filterTv = R.id.filterTv;
    public static final int listButtonsLy = R.id.listButtonsLy;
    public static final int noProductBtn = R.id.noProductBtn;
    public static final int noProductInfoTv = R.id.noProductInfoTv;
    public static final int noProductIv = R.id.noProductIv;
    public static final int noProductLayout = R.id.noProductLayout;
    public static final int noProductTv = R.id.noProductTv;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int rootLy = R.id.rootLy;
    public static final int searchTv = R.id.searchTv;
    public static final int search_and_sort_alpha_view = R.id.search_and_sort_alpha_view;
    public static final int sortByListLy = R.id.sortByListLy;
    public static final int sortListTitleTv = R.id.sortListTitleTv;
    public static final int sortRv = R.id.sortRv;
    public static final int sortTv = R.id.sortTv;
}
