package com.belrito.base.fragment.filters;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.base.callbacks.filter.FilterCategoriesBackClickListener;
import app.base.callbacks.filter.FilterCategoriesClearClickListener;
import app.base.callbacks.filter.FilterCategoriesRunnable;
import app.base.model.filter.FilterOption;

/**
 * Filter page of the categories: the stored categories; a tap picks or drops one at once on the screen,
 * the list is recounted (how many products the current choice leaves) and back returns with the
 * categories marked changed; clear drops every filter.
 */
public class FilterCategoriesFragment extends FilterTypeFragment {
    @Override
    protected void setupButtons() {
        // There is no apply: each tap changes the screen's selection directly.
        applyButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new FilterCategoriesBackClickListener(this));
        clearButton.setOnClickListener(new FilterCategoriesClearClickListener(this));
        reload();
    }

    @Override
    protected void onOptionClick(FilterOption option) {
        // Toggles the screen's selectedFilters rather than this page's selectedOptions; rowText
        // below reads the same list.
        if (filtersActivity().selectedFilters.contains(option)) {
            filtersActivity().selectedFilters.remove(option);
        } else {
            filtersActivity().selectedFilters.add(option);
        }
        // Marks the filters changed for back.
        filtersActivity().filtersApplied = true;
        reload();
    }

    @Override
    protected String rowText(FilterOption option) {
        String text = option.label != null ? option.label : option.value;
        // Unlike the base row, there is no product count, and the tick comes from the screen's
        // selection.
        return (filtersActivity().selectedFilters.contains(option) ? "\u2713 " : "") + text;
    }

    /** Recounts the filters for the current choice and shows the categories and the item count. */
    public void reload() {
        // The spinner shows, and the count and empty text hide, until the callback answers.
        progressView.setVisibility(View.VISIBLE);
        itemCountText.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        filtersActivity().refreshFilters(new CategoriesCallback(this));
    }

    /** Told when the screen's filters were recounted; updates the page on the main thread. */
    public static class CategoriesCallback implements app.evdavo.util.BaseCallback {
        public final FilterCategoriesFragment fragment;

        public CategoriesCallback(FilterCategoriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(boolean success) {
            // On success the filter is found again by id in the recounted set. If it is gone or
            // has no options, the result becomes a failure.
            if (success && fragment.filter != null) {
                fragment.filter = fragment.filtersActivity().findFilter(fragment.filter.id);
                fragment.items = fragment.filter != null ? new java.util.ArrayList<>(fragment.filter.options)
                        : new java.util.ArrayList<FilterOption>();
                success = !fragment.items.isEmpty();
            }
            // The callback may arrive off the main thread, so the update is posted to it.
            new Handler(Looper.getMainLooper()).post(new FilterCategoriesRunnable(this, success));
        }
    }
}
