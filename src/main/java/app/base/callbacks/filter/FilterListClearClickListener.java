/*
 * Empties the fragment's local list selection and redraws the list. The activity's selected
 * filters stay as they are until the apply button is pressed.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.fragment.filters.FilterListTypeFragment;

public final class FilterListClearClickListener implements View.OnClickListener {
    public final FilterListTypeFragment fragment;

    public FilterListClearClickListener(FilterListTypeFragment filterListTypeFragment) {
        this.fragment = filterListTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        FilterListTypeFragment filterListTypeFragment = this.fragment;
        filterListTypeFragment.selectedOptions.clear();
        filterListTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
