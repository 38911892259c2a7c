package com.belrito.base.fragment.filters;

import app.base.callbacks.filter.FilterListApplyClickListener;
import app.base.callbacks.filter.FilterListClearClickListener;

/**
 * Filter page of a list filter (brand, product type, size, tags): several options may be picked.
 */
public class FilterListTypeFragment extends FilterTypeFragment {
    @Override
    protected void setupButtons() {
        // Rows toggle through the base page, so several options may be picked.
        clearButton.setOnClickListener(new FilterListClearClickListener(this));
        applyButton.setOnClickListener(new FilterListApplyClickListener(this));
    }
}
