package app.theme2.callbacks;

import android.view.View;

import app.data.model.Product;
import app.evdavo.util.ProductRepository;
import app.shop.theme2.ViewIds;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import java.util.ArrayList;

import io.realm.RealmList;

/**
 * Shows or hides the recommended section from a query result held in the first slot of the results
 * array.
 */
public final class RecommendedProductsRunnable implements Runnable {
    public RecommendedProductsRunnable(Theme2ProductDetailActivity theme2ProductDetailActivity, boolean success, Object[] results) {
        this.activity = theme2ProductDetailActivity;
        this.success = success;
        this.results = results;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Success with an empty result hides the section, the same as a failure.
            if (this.success) {
                int recommendedLy = ViewIds.recommendedLy;
                // Made non-focusable so it does not take focus and scroll the page when it
                // appears.
                activity.findViewById(recommendedLy).setFocusable(false);
                activity.findViewById(recommendedLy).setVisibility(View.VISIBLE);
                RealmList products = (RealmList) this.results[0];
                if (products.size() != 0) {
                    activity.recommendedTitleView.setVisibility(View.VISIBLE);
                    activity.recommendedListLayout.setVisibility(View.VISIBLE);
                    activity.recommendedLoadingView.setVisibility(View.GONE);
                    ArrayList list = new ArrayList<>();
                    list.addAll(products);
                    RecommendedProductsAdapter adapter = activity.recommendedAdapter;
                    // Mark the adapter when one of its products is not in the local store
                    for (Product product : adapter.products) {
                        if (ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), product.getId()) == null) {
                            adapter.hasUncachedProducts = true;
                            break;
                        }
                    }
                    // The shown product's recommendations replace those of the product before.
                    adapter.products.clear();
                    adapter.products.addAll(list);
                    adapter.notifyDataSetChanged();
                    // the row is set up at the first layout, which may not have come yet
                    if (activity.recyclerView != null) {
                        activity.recyclerView.scrollToPosition(0);
                    }
                    return;
                }
                activity.findViewById(recommendedLy).setVisibility(View.GONE);
            } else {
                activity.findViewById(ViewIds.recommendedLy).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A result that can't be shown hides the section.
            e.printStackTrace();
            activity.findViewById(ViewIds.recommendedLy).setVisibility(View.GONE);
        }
    }

    public final Theme2ProductDetailActivity activity;
    public final boolean success;
    public final Object[] results;
}
