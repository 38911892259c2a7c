package app.evdavo.util;

/**
 * Listener of the quick-sort bar of a product list; the list turns the bar on once products came.
 */
public interface QuickSortListener {
    void onSortEnabled(boolean sortEnabled);
}
