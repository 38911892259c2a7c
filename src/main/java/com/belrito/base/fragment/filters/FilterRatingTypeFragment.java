package com.belrito.base.fragment.filters;

import app.base.callbacks.filter.FilterRatingApplyClickListener;

/**
 * Filter page of the rating: one minimum rating (5 down to 1 stars) is picked.
 */
public class FilterRatingTypeFragment extends FilterTypeFragment {
    @Override
    protected boolean singleChoice() {
        // One pick replaces any other, so at most one minimum rating is selected.
        return true;
    }

    @Override
    protected void setupButtons() {
        // Clear drops only this page's pick and redraws the rows.
        clearButton.setOnClickListener(v -> {
            selectedOptions.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
        });
        applyButton.setOnClickListener(new FilterRatingApplyClickListener(this));
    }
}
