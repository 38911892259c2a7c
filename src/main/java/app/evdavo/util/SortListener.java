package app.evdavo.util;

import app.data.model.SortOption;

/**
 * Told which sort the user picked in a product list's sort menu.
 */
public interface SortListener {
    /**
     * This is called with the option the user picked. QuickSortListener adds the enabling of its
     * bar.
     */
    void onSortSelected(SortOption sortOption);
}
