/*
 * Builds one FilterOption from the range seekbar and stores it as this filter's selection on the
 * host CommonFiltersActivity. Its id and type come from the filter's first option, its value is
 * min:max from the seekbar, and its label is the two text fields joined by " - ". The old
 * selection is always cleared and filtersApplied set before the screen goes back.
 */
package app.base.callbacks.filter;

import android.view.View;

import app.base.model.filter.FilterOption;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

public final class FilterRangeApplyClickListener implements View.OnClickListener {
    public final FilterRangeTypeFragment fragment;

    public FilterRangeApplyClickListener(FilterRangeTypeFragment filterRangeTypeFragment) {
        this.fragment = filterRangeTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        FilterRangeTypeFragment filterRangeTypeFragment = this.fragment;
        // Example: with minValue 0 and maxValue 99, thumbs at 0 and 100 count as untouched and add
        // nothing, while thumbs at 0 and 99 add the value "0:99".
        FilterOption filterOption = new FilterOption();
        // The filter needs at least one option; an empty options list throws here.
        filterOption.id = filterRangeTypeFragment.filter.options.get(0).id;
        filterOption.type = filterRangeTypeFragment.filter.options.get(0).type;
        filterOption.value = filterRangeTypeFragment.rangeSeekbar.getSelectedMinValue().toString() + ":" + filterRangeTypeFragment.rangeSeekbar.getSelectedMaxValue().toString();
        // The label comes from the text views' current content, not from the seekbar numbers.
        filterOption.label = filterRangeTypeFragment.minText.getText().toString() + " - " + filterRangeTypeFragment.maxText.getText().toString();
        ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).clearFilter(filterRangeTypeFragment.filter);
        // an untouched range adds no selection
        if (!(filterRangeTypeFragment.rangeSeekbar.getSelectedMinValue().intValue() == filterRangeTypeFragment.minValue.intValue() && filterRangeTypeFragment.rangeSeekbar.getSelectedMaxValue().intValue() == filterRangeTypeFragment.maxValue.intValue() + 1)) {
            ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).selectedFilters.add(filterOption);
        }
        ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).filtersApplied = true;
        filterRangeTypeFragment.getActivity().onBackPressed();
    }
}
