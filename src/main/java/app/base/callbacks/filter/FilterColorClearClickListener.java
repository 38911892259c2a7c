/*
 * Empties the fragment's local color selection and redraws the list. The activity's selected
 * filters are not touched until the apply button is pressed.
 */
package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.fragment.filters.FilterColorTypeFragment;

public final class FilterColorClearClickListener implements View.OnClickListener {
    public final FilterColorTypeFragment fragment;

    public FilterColorClearClickListener(FilterColorTypeFragment filterColorTypeFragment) {
        this.fragment = filterColorTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        FilterColorTypeFragment filterColorTypeFragment = this.fragment;
        filterColorTypeFragment.selectedOptions.clear();
        filterColorTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
