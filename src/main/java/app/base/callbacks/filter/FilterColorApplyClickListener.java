/*
 * Applies the color choices: the host activity first clears this filter's existing selections,
 * then receives the fragment's selectedOptions and filtersApplied is set before going back.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;

public final class FilterColorApplyClickListener implements View.OnClickListener {
    public final FilterColorTypeFragment fragment;

    public FilterColorApplyClickListener(FilterColorTypeFragment filterColorTypeFragment) {
        this.fragment = filterColorTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Clearing before adding stops old picks for this filter from piling up with the new ones.
        // An empty selectedOptions leaves the filter cleared but still marked as applied.
        FilterColorTypeFragment filterColorTypeFragment = this.fragment;
        ((CommonFiltersActivity) filterColorTypeFragment.getActivity()).clearFilter(filterColorTypeFragment.filter);
        ((CommonFiltersActivity) filterColorTypeFragment.getActivity()).selectedFilters.addAll(filterColorTypeFragment.selectedOptions);
        ((CommonFiltersActivity) filterColorTypeFragment.getActivity()).filtersApplied = true;
        filterColorTypeFragment.getActivity().onBackPressed();
    }
}
