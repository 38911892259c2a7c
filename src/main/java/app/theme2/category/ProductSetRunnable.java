/*
 * Applies a chosen sort option on the UI thread by storing it as the fragment's sortKey. A paged
 * list then reloads from page 1 with the progress bar, and any other list has its adapter reset.
 * In both cases the sort views are hidden afterwards.
 */
package app.theme2.category;

import app.data.model.SortOption;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme2.fragment.Theme2CategoryFragment;

public final class ProductSetRunnable implements Runnable {
    public final CategoryResultCallback owner;
    public final SortOption result;

    @Override
    public final void run() {
        BaseListFragment listFragment = owner.fragment;
        listFragment.sortKey = result;
        if (listFragment.isPaged()) {
            Theme2CategoryFragment categoryFragment = owner.fragment;
            categoryFragment.page = 1;
            categoryFragment.loadPage(categoryFragment.progressBar, true);
        } else {
            owner.fragment.resetAdapter();
        }
        owner.fragment.hideSortViews();
    }

    public ProductSetRunnable(CategoryResultCallback categoryResultCallback, SortOption sortOption) {
        this.owner = categoryResultCallback;
        this.result = sortOption;
    }
}
