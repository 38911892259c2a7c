/*
 * Keeps a range filter's min and max labels in step with the seek bar while a thumb moves. For the
 * price and variants_price fields, both numbers go through AppUtils.formatCurrency with the app's
 * currency code. For any other field the labels show Number.toString, for example 3 and 10.
 */
package app.base.callbacks.filter;

import app.evdavo.util.AppUtils;

import com.belrito.BelritoApplication;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

public final class FilterRangeChangeListener implements OnRangeSeekbarChangeListener {
    public final FilterRangeTypeFragment fragment;

    public FilterRangeChangeListener(FilterRangeTypeFragment filterRangeTypeFragment) {
        this.fragment = filterRangeTypeFragment;
    }

    public final void valueChanged(Number minValue, Number maxValue) {
        FilterRangeTypeFragment filterRangeTypeFragment = this.fragment;
        // Putting the literal first keeps a null field from throwing; a null field takes the
        // raw-number branch.
        if (!"price".equals(filterRangeTypeFragment.filter.field) && !"variants_price".equals(filterRangeTypeFragment.filter.field)) {
            filterRangeTypeFragment.minText.setText(minValue.toString());
            filterRangeTypeFragment.maxText.setText(maxValue.toString());
        } else {
            filterRangeTypeFragment.minText.setText(AppUtils.formatCurrency(minValue.toString(), BelritoApplication.instance.getCurrencyCode()));
            filterRangeTypeFragment.maxText.setText(AppUtils.formatCurrency(maxValue.toString(), BelritoApplication.instance.getCurrencyCode()));
        }
    }
}
