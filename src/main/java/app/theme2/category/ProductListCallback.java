package app.theme2.category;

import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.ProductCallback;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.theme2.fragment.Theme2CategoryFragment;

import java.util.List;

/**
 * Load results may arrive off the main thread; they are posted to the main looper before touching
 * views.
 */
public final class ProductListCallback implements ProductCallback {
    public final Theme2CategoryFragment fragment;

    @Override
    public final void onProductsLoaded(List products, String nextCursor, Integer total,
            Boolean appendMode, Boolean hasMore) {
        if (products != null) {
            // kept on the main thread, where the filter button reads them, before the page is shown
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fragment.cursor == null) {
                    fragment.loadedProducts.clear();
                }
                fragment.loadedProducts.addAll(products);
            });
        }
        // with filters applied the list shows what they keep of the page, with a rating filter once
        // the page's ratings are known
        boolean filtered = products != null && fragment.isFilterApplied() && !fragment.isPaged();
        Runnable show = () -> new Handler(Looper.getMainLooper()).post(new CategoryLoadRunnable(fragment,
                filtered ? CommonFiltersActivity.keep(products) : products, hasMore, appendMode, nextCursor));
        if (filtered && CommonFiltersActivity.isApplied("rating")) {
            CommonFiltersActivity.loadRatings(products, show);
        } else {
            show.run();
        }
    }

    public ProductListCallback(Theme2CategoryFragment theme2CategoryFragment) {
        this.fragment = theme2CategoryFragment;
    }
}
