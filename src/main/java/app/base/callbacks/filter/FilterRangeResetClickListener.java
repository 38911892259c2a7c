package app.base.callbacks.filter;

import android.view.View;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

/**
 * Resets the thumbs to minValue and maxValue. Apply compares the max against maxValue + 1, so a
 * reset range may still count as a selection.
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
        CrystalRangeSeekbar seekbar = filterRangeTypeFragment.rangeSeekbar;
        seekbar.e = seekbar.m = filterRangeTypeFragment.minValue;
        CrystalRangeSeekbar seekbar1 = filterRangeTypeFragment.rangeSeekbar;
        seekbar1.f = seekbar1.n = filterRangeTypeFragment.maxValue;
        // Refreshes the seekbar so the new thumb values take effect.
        filterRangeTypeFragment.rangeSeekbar.b();
    }
}
