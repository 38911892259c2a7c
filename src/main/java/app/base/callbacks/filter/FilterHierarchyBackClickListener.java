/*
 * Triggers the host activity's back press without clearing or applying any filter.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class FilterHierarchyBackClickListener implements View.OnClickListener {
    public final FilterHierarchyTypeFragment fragment;

    public FilterHierarchyBackClickListener(FilterHierarchyTypeFragment filterHierarchyTypeFragment) {
        this.fragment = filterHierarchyTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
