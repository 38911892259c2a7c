package app.base.callbacks;

import android.content.Intent;
import android.view.View;

import app.data.model.Product;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter button of a product list: opens the filter screen for the products the list loaded
 * (before its filters kept theirs), with the filters in use.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final BaseListFragment fragment;

    public FilterClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty list gives an empty id array, and the filter screen still opens.
        List<Product> products = fragment.loadedProducts;
        String[] ids = new String[products.size()];
        for (int i = 0; i < ids.length; i++) {
            // The ids stay in the list's order.
            ids[i] = products.get(i).getId();
        }
        Intent intent = new Intent(fragment.getHostActivity(), CommonFiltersActivity.class);
        intent.putExtra("productIdList", ids);
        // A copy, so the extra does not carry the shared static appliedFilters list itself.
        intent.putExtra("selectedFilterList", new ArrayList<>(CommonFiltersActivity.appliedFilters));
        fragment.getHostActivity().startActivity(intent);
    }
}
