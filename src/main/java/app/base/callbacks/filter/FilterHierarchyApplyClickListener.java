/*
 * Clears this filter's current selections on the host CommonFiltersActivity, then hands over to
 * the fragment's apply method.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class FilterHierarchyApplyClickListener implements View.OnClickListener {
    public final FilterHierarchyTypeFragment fragment;

    public FilterHierarchyApplyClickListener(FilterHierarchyTypeFragment filterHierarchyTypeFragment) {
        this.fragment = filterHierarchyTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the list, color and rating apply listeners, this one neither adds selections nor
        // sets filtersApplied itself; that step is left to apply.
        FilterHierarchyTypeFragment filterHierarchyTypeFragment = this.fragment;
        ((CommonFiltersActivity) filterHierarchyTypeFragment.getActivity()).clearFilter(filterHierarchyTypeFragment.filter);
        filterHierarchyTypeFragment.apply();
    }
}
