/*
 * Marks on the host CommonFiltersActivity that the category changed, then triggers the activity's
 * back press.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class FilterCategoriesBackClickListener implements View.OnClickListener {
    public final FilterCategoriesFragment fragment;

    public FilterCategoriesBackClickListener(FilterCategoriesFragment filterCategoriesFragment) {
        this.fragment = filterCategoriesFragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before onBackPressed so that whatever the back press triggers can
        // already read it; the cast requires a CommonFiltersActivity host.
        FilterCategoriesFragment filterCategoriesFragment = this.fragment;
        ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).categoryChanged = true;
        filterCategoriesFragment.getActivity().onBackPressed();
    }
}
