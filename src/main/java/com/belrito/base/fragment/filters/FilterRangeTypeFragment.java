package com.belrito.base.fragment.filters;

import android.view.View;
import android.widget.TextView;

import app.base.callbacks.filter.FilterRangeApplyClickListener;
import app.base.callbacks.filter.FilterRangeChangeListener;
import app.base.callbacks.filter.FilterRangeFinalValueListener;
import app.base.callbacks.filter.FilterRangeResetClickListener;
import app.base.model.filter.FilterOption;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.belrito.theme2.R;

/**
 * Filter page of a range (price): a two-thumb bar from the lowest to the highest value of the listed
 * products (the top end one past the highest, so an untouched bar is told apart), the chosen ends as
 * texts (prices in the shop currency), reset and apply.
 */
public class FilterRangeTypeFragment extends FilterTypeFragment {
    public CrystalRangeSeekbar rangeSeekbar;
    public TextView minText;
    public TextView maxText;
    public Float minValue = 0f;
    public Float maxValue = 0f;

    @Override
    protected void setupButtons() {
        // The bar layout takes the place of the option list and the empty text.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rootView.findViewById(R.id.filterRangeLy).setVisibility(View.VISIBLE);
        rangeSeekbar = rootView.findViewById(R.id.filterRangeSeekbar);
        minText = rootView.findViewById(R.id.filterMinTv);
        maxText = rootView.findViewById(R.id.filterMaxTv);
        // the filter's one option holds "min:max" of the listed products
        if (filter != null && !filter.options.isEmpty()) {
            // "12.5:80.2" gives minValue 12 and maxValue 81, so the bar runs 12 to 82.
            String[] ends = filter.options.get(0).value.split(":");
            minValue = (float) Math.floor(Double.parseDouble(ends[0]));
            maxValue = (float) Math.ceil(Double.parseDouble(ends[1]));
        }
        // The bar ends one past the highest value, so an untouched top end is told apart from a
        // chosen one.
        rangeSeekbar.setMinValue(minValue).setMaxValue(maxValue + 1);
        float start = minValue;
        float end = maxValue + 1;
        // With no pick the full bar shows; with several, the last one's ends are used.
        for (FilterOption chosen : selectedOptions) {
            String[] ends = chosen.value.split(":");
            start = Float.parseFloat(ends[0]);
            end = Float.parseFloat(ends[1]);
        }
        rangeSeekbar.setMinStartValue(start).setMaxStartValue(end);
        rangeSeekbar.setOnRangeSeekbarChangeListener(new FilterRangeChangeListener(this));
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new FilterRangeFinalValueListener(this));
        // Commits the values set above to the bar.
        rangeSeekbar.apply();
        clearButton.setOnClickListener(new FilterRangeResetClickListener(this));
        applyButton.setOnClickListener(new FilterRangeApplyClickListener(this));
    }
}
