/*
 * Applies the rating choices: the host activity clears this filter's old selections, adds the
 * fragment's selectedOptions, sets filtersApplied and goes back.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

public final class FilterRatingApplyClickListener implements View.OnClickListener {
    public final FilterRatingTypeFragment fragment;

    public FilterRatingApplyClickListener(FilterRatingTypeFragment filterRatingTypeFragment) {
        this.fragment = filterRatingTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Clearing first means the new picks replace any earlier ones for this filter. An empty
        // selection still marks filters as applied, and the cast needs a CommonFiltersActivity
        // host.
        FilterRatingTypeFragment filterRatingTypeFragment = this.fragment;
        ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).clearFilter(filterRatingTypeFragment.filter);
        ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).selectedFilters.addAll(filterRatingTypeFragment.selectedOptions);
        ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).filtersApplied = true;
        filterRatingTypeFragment.getActivity().onBackPressed();
    }
}
