/*
 * Refreshes the hierarchy filter screen after the activity's filter values reload. It hides the
 * progress view, finds the refreshed FilterValue whose id matches the fragment's current filter
 * and swaps it in. It then rebuilds the items from that filter, the activity's selected filters
 * and the product count, and redraws the list. A missing match, or a filter left with no options,
 * sends the screen back.
 */
package app.base.callbacks.filter;

import android.view.View;

import app.base.model.filter.FilterValue;
import app.helper.CategoryRequestHelper;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterHierarchyUpdateRunnable implements Runnable {
    public final FilterHierarchyTypeFragment.HierarchyCallback callback;
    public final boolean success;

    public FilterHierarchyUpdateRunnable(FilterHierarchyTypeFragment.HierarchyCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        FilterValue found;
        boolean success = this.success;
        callback.fragment.progressView.setVisibility(View.GONE);
        // A failed reload only hides the progress view and keeps the old filter and items.
        if (success) {
            FilterHierarchyTypeFragment filterHierarchyTypeFragment = callback.fragment;
            ArrayList<FilterValue> filterValues = ((CommonFiltersActivity) filterHierarchyTypeFragment.getActivity()).filterValues;
            String id = callback.fragment.filter.id;
            // pick the refreshed filter with the same id, or null
            Iterator<FilterValue> it = filterValues.iterator();
            // Linear scan over filterValues; if ids repeat, the first match wins.
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                FilterValue next = it.next();
                if (id.equals(next.id)) {
                    found = next;
                    break;
                }
            }
            // No refreshed filter with this id leaves nothing to choose here, so it goes back.
            if (found == null) {
                filterHierarchyTypeFragment.getActivity().onBackPressed();
                return;
            }
            // The fragment's filter must be replaced before the items are built, because
            // buildHierarchyItems reads callback.fragment.filter.
            filterHierarchyTypeFragment.filter = found;
            callback.fragment.items = CategoryRequestHelper.buildHierarchyItems(callback.fragment.filter, ((CommonFiltersActivity) callback.fragment.getActivity()).selectedFilters, CategoryRequestHelper.countItems(((CommonFiltersActivity) callback.fragment.getActivity()).productList));
            callback.fragment.recyclerView.getAdapter().notifyDataSetChanged();
            // Example: a refreshed filter with zero options still has its items rebuilt and the
            // list redrawn before the screen goes back.
            if (callback.fragment.filter.options.size() < 1) {
                callback.fragment.getActivity().onBackPressed();
            }
        }
    }
}
