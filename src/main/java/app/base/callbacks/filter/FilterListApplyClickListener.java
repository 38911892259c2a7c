/*
 * Applies the list choices: the host activity clears this filter's old selections, adds the
 * fragment's selectedOptions, sets filtersApplied and goes back.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterListTypeFragment;

public final class FilterListApplyClickListener implements View.OnClickListener {
    public final FilterListTypeFragment fragment;

    public FilterListApplyClickListener(FilterListTypeFragment filterListTypeFragment) {
        this.fragment = filterListTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        // clearFilter runs before addAll so that earlier picks for this filter are replaced, not
        // merged. An empty selection leaves the filter cleared but marked as applied.
        FilterListTypeFragment filterListTypeFragment = this.fragment;
        ((CommonFiltersActivity) filterListTypeFragment.getActivity()).clearFilter(filterListTypeFragment.filter);
        ((CommonFiltersActivity) filterListTypeFragment.getActivity()).selectedFilters.addAll(filterListTypeFragment.selectedOptions);
        ((CommonFiltersActivity) filterListTypeFragment.getActivity()).filtersApplied = true;
        filterListTypeFragment.getActivity().onBackPressed();
    }
}
