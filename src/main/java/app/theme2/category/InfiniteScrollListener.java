/*
 * Loads the category's next page as the user scrolls the grid down, except for the RECENTLY_VIEWED
 * and FAVORITES sources. On each downward scroll it stores three values in the fragment:
 * pageOffset gets the visible child count, scrollOffset the total item count and retryCount the
 * first visible position. It then calls loadNextPage when the progress bar is gone, hasMore is set
 * and the end is within half a page.
 */
package app.theme2.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.evdavo.util.ProductRepository;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

import io.realm.Realm;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final Theme2CategoryFragment fragment;

    public InfiniteScrollListener(Theme2CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            if (!fragment.fromSource.equals("RECENTLY_VIEWED") &&
                    !fragment.fromSource.equals("FAVORITES")) {
                fragment.pageOffset = fragment.gridLayoutManager.getChildCount();
                fragment.scrollOffset = fragment.gridLayoutManager.getItemCount();
                fragment.retryCount =
                        fragment.gridLayoutManager.findFirstVisibleItemPosition();
                // A visible progress bar means a load is already running, so scrolling does not
                // start another.
                if (fragment.progressBar.getVisibility() == View.GONE) {
                    // Example with 10 visible children, first visible position 25 and page size
                    // 20: 10 + 25 + 20/2 = 45, so a list of 45 or fewer items loads more. An odd
                    // page size such as 21 rounds down to 10.
                    if (fragment.hasMore) {
                        // Load more once the end is within half a page
                        if (fragment.pageOffset + fragment.retryCount +
                                ProductRepository.getAppConfig(
                                        Realm.getDefaultInstance()).getPageSize() / 2 >=
                                fragment.scrollOffset) {
                            fragment.loadNextPage();
                        }
                    }
                }
            }
        }
    }
}
