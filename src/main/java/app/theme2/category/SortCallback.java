package app.theme2.category;

import app.evdavo.util.QuickSortListener;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

/**
 * Turns the quick-sort control on or off once products have loaded.
 */
public class SortCallback implements QuickSortListener {

    public final Theme2CategoryFragment fragment;

    public SortCallback(Theme2CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onSortEnabled(boolean sortEnabled) { fragment.quickSortView.setSortEnable(sortEnabled); }
}
