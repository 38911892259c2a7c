/*
 * Updates the categories filter screen after a load, on whatever thread runs it. In both cases the
 * progress view is hidden and the item count text is shown. Success refreshes the list and writes
 * the count of the activity's productList followed by the items label; failure shows the empty
 * view.
 */
package app.base.callbacks.filter;

import android.view.View;

import app.base.StringIds;
import app.helper.CategoryRequestHelper;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class FilterCategoriesRunnable implements Runnable {
    public final FilterCategoriesFragment.CategoriesCallback callback;
    public final boolean success;

    public FilterCategoriesRunnable(FilterCategoriesFragment.CategoriesCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        callback.fragment.progressView.setVisibility(View.GONE);
        callback.fragment.itemCountText.setVisibility(View.VISIBLE);
        // On failure the count text stays visible with whatever text it already held.
        if (success) {
            callback.fragment.recyclerView.getAdapter().notifyDataSetChanged();
            // Example: a count of 12 gives "12 " followed by the localized items string.
            callback.fragment.itemCountText.setText(CategoryRequestHelper.countItems(((CommonFiltersActivity) callback.fragment.getActivity()).productList) + " " + callback.fragment.getString(StringIds.search_filter_text_items));
            return;
        }
        callback.fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
