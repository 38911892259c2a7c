package app.theme2.category;

import android.text.TextUtils;
import android.view.View;

import app.evdavo.util.AppUtils;
import app.evdavo.util.QuickSortListener;

import com.belrito.theme2.adapter.Theme2ItemListAdapter;
import com.belrito.theme2.fragment.Theme2CategoryFragment;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

/**
 * Applies one page of loaded products to the fragment on the main thread.
 */
public final class CategoryLoadRunnable implements Runnable {
    public final Theme2CategoryFragment fragment;
    public final List items;
    public final Boolean hasMore;
    public final Boolean appendMode;
    public final String filterValue;

    @Override
    public final void run() {
        try {
            fragment.progressBar.setVisibility(View.GONE);
            // The first load, or a failed load before anything was loaded, hides the placeholder.
            SkeletonScreen placeholder = fragment.skeletonScreen;
            if (placeholder != null && (items != null ? !appendMode : fragment.cursor == null)) {
                placeholder.hide();
            }
            if (items != null) {
                fragment.hasMore = hasMore;
                // The filters keep part of each page: the next one follows at once when this one
                // kept nothing, or while the list is shorter than a page, as a list that does not
                // fill the screen cannot be scrolled to its end, where the next page loads.
                boolean filtering = hasMore && fragment.isFilterApplied() && !fragment.isPaged() && (items.isEmpty()
                        || fragment.listAdapter.getItemCount() + items.size() < AppUtils.getCartCount());
                // An empty first load shows the empty view when the list has nothing to show and
                // returns early, so sorting is not re-enabled on that path.
                if (!appendMode && items.size() < 1 && !filtering) {
                    fragment.emptyView.setVisibility(fragment.listAdapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
                    return;
                }
                ((Theme2ItemListAdapter) fragment.listAdapter).appendProducts(items);
                // The next cursor is kept as is; when it is all digits it also becomes the page
                // number, e.g. "3" sets page 3. The last page has none.
                fragment.cursor = filterValue;
                if (!TextUtils.isEmpty(filterValue) && TextUtils.isDigitsOnly(filterValue)) {
                    fragment.page = Integer.parseInt(fragment.cursor);
                }
                fragment.listAdapter.notifyDataSetChanged();
                // Only the first load reveals the content.
                if (!appendMode) {
                    fragment.contentView.setVisibility(View.VISIBLE);
                }
                fragment.emptyView.setVisibility(fragment.listAdapter.getItemCount() < 1 && !filtering ? View.VISIBLE : View.GONE);
                if (filtering) {
                    fragment.loadNextPage();
                }
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                // A failed load shows the empty view only if nothing was loaded before (cursor
                // still null).
                if (fragment.cursor == null) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
            QuickSortListener sortListener = fragment.quickSortListener;
            if (sortListener != null) {
                ((SortCallback) sortListener).onSortEnabled(true);
            }
        } catch (Exception e) {
            // A page that can't be applied turns sorting back on, so the list can be sorted again.
            e.printStackTrace();
            if (fragment.quickSortListener != null) {
                ((SortCallback) fragment.quickSortListener).onSortEnabled(true);
            }
        }
    }

    public CategoryLoadRunnable(Theme2CategoryFragment fragment, List items, Boolean hasMore,
            Boolean appendMode, String filterValue) {
        this.fragment = fragment;
        this.items = items;
        this.hasMore = hasMore;
        this.appendMode = appendMode;
        this.filterValue = filterValue;
    }
}
