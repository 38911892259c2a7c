package com.belrito.base.fragment.filters;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.base.callbacks.filter.FilterHierarchyApplyClickListener;
import app.base.callbacks.filter.FilterHierarchyBackClickListener;
import app.base.callbacks.filter.FilterHierarchyUpdateRunnable;
import app.helper.CategoryRequestHelper;

/**
 * Filter page of a hierarchy filter (tags, narrowed step by step): picking options and applying adds
 * them to the screen's filters; the filters are then recounted over the narrowed products and the page
 * shows what is left (it goes back by itself when nothing is).
 */
public class FilterHierarchyTypeFragment extends FilterTypeFragment {
    @Override
    protected void setupButtons() {
        // The rows are rebuilt with counts over the screen's product list, replacing the filter's
        // own options.
        items = CategoryRequestHelper.buildHierarchyItems(filter, filtersActivity().selectedFilters,
                CategoryRequestHelper.countItems(filtersActivity().productList));
        // The first built item is not shown as a row.
        items.remove(0);
        recyclerView.getAdapter().notifyDataSetChanged();
        backButton.setOnClickListener(new FilterHierarchyBackClickListener(this));
        // Clear drops only this page's picks, not those already applied to the screen.
        clearButton.setOnClickListener(v -> {
            selectedOptions.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
        });
        applyButton.setOnClickListener(new FilterHierarchyApplyClickListener(this));
    }

    /** Adds the picked options to the screen's filters and recounts the filters over the narrowed products. */
    public void apply() {
        // Picks move into the screen's selection and are cleared here, so the next apply adds only
        // new ones.
        filtersActivity().selectedFilters.addAll(selectedOptions);
        filtersActivity().filtersApplied = true;
        selectedOptions.clear();
        progressView.setVisibility(View.VISIBLE);
        filtersActivity().refreshFilters(new HierarchyCallback(this));
    }

    /** Told when the screen's filters were recounted; updates the page on the main thread. */
    public static class HierarchyCallback implements app.evdavo.util.BaseCallback {
        public final FilterHierarchyTypeFragment fragment;

        public HierarchyCallback(FilterHierarchyTypeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(boolean success) {
            // The callback may arrive off the main thread, so the update is posted to it.
            new Handler(Looper.getMainLooper()).post(new FilterHierarchyUpdateRunnable(this, success));
        }
    }
}
