package app.base.callbacks.filter;

import app.evdavo.util.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

/**
 * Updates the min and max labels as the thumbs move. Price fields are formatted in the app
 * currency; other fields show the raw number.
 */
public final class FilterRangeMaxListener implements c.i.a.a.b {
    public final FilterRangeTypeFragment fragment;

    public FilterRangeMaxListener(FilterRangeTypeFragment filterRangeTypeFragment) {
        this.fragment = filterRangeTypeFragment;
    }

    public final void a(Number number, Number number2) {
        FilterRangeTypeFragment filterRangeTypeFragment = this.fragment;
        if (!"price".equals(filterRangeTypeFragment.filter.field) && !"variants_price".equals(filterRangeTypeFragment.filter.field)) {
            filterRangeTypeFragment.minText.setText(number.toString());
            filterRangeTypeFragment.maxText.setText(number2.toString());
        } else {
            filterRangeTypeFragment.minText.setText(AppUtils.formatCurrency(number.toString(), BelritoApplication.instance.getCurrencyCode()));
            filterRangeTypeFragment.maxText.setText(AppUtils.formatCurrency(number2.toString(), BelritoApplication.instance.getCurrencyCode()));
        }
    }
}
