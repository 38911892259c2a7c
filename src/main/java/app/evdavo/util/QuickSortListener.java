package app.evdavo.util;

/**
 * Listener of the quick-sort bar of a product list: told the sort of a tapped button; the list turns
 * the bar on once products came.
 */
public interface QuickSortListener extends SortListener {
    /**
     * true turns the bar on; the list sends it once products have arrived.
     */
    void onSortEnabled(boolean sortEnabled);
}
