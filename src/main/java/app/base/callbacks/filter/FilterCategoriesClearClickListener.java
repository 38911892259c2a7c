/*
 * Clears every selected filter on the host CommonFiltersActivity, then asks the categories
 * fragment to reload.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class FilterCategoriesClearClickListener implements View.OnClickListener {
    public final FilterCategoriesFragment fragment;

    public FilterCategoriesClearClickListener(FilterCategoriesFragment filterCategoriesFragment) {
        this.fragment = filterCategoriesFragment;
    }

    @Override
    public final void onClick(View view) {
        // Clearing comes before reload so the reload sees the empty selection; the cast requires
        // the fragment to be attached to a CommonFiltersActivity.
        FilterCategoriesFragment filterCategoriesFragment = this.fragment;
        ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).selectedFilters.clear();
        filterCategoriesFragment.reload();
    }
}
