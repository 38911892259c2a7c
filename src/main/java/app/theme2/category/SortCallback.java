package app.theme2.category;

import app.data.model.SortOption;
import app.evdavo.util.QuickSortListener;

import com.belrito.base.adapter.CommonSortListAdapter;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

/**
 * Turns the quick-sort control on or off once products have loaded; a tapped quick-sort button picks
 * its sort in the list's sort menu.
 */
public class SortCallback implements QuickSortListener {

    public final Theme2CategoryFragment fragment;

    public SortCallback(Theme2CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onSortEnabled(boolean sortEnabled) { fragment.quickSortView.setSortEnable(sortEnabled); }

    @Override
    public void onSortSelected(SortOption sortOption) {
        ((CommonSortListAdapter) fragment.sortListAdapter).select(sortOption);
    }
}
