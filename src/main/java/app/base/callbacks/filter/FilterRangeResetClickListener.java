package app.base.callbacks.filter;

import android.view.View;

import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

/**
 * Resets the thumbs to the ends of the bar, minValue and maxValue + 1, which apply takes as an
 * untouched range.
 */
public final class FilterRangeResetClickListener implements View.OnClickListener {
    public final FilterRangeTypeFragment fragment;

    public FilterRangeResetClickListener(FilterRangeTypeFragment filterRangeTypeFragment) {
        this.fragment = filterRangeTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        FilterRangeTypeFragment filterRangeTypeFragment = this.fragment;
        // move both thumbs back to the full range
        filterRangeTypeFragment.rangeSeekbar.setMinStartValue(filterRangeTypeFragment.minValue);
        filterRangeTypeFragment.rangeSeekbar.setMaxStartValue(filterRangeTypeFragment.maxValue + 1);
        // Refreshes the seekbar so the new thumb values take effect.
        filterRangeTypeFragment.rangeSeekbar.apply();
    }
}
