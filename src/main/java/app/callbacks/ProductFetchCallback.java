package app.callbacks;

import android.view.View;

import app.data.model.Product;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;

import com.belrito.base.activity.DetailTabDescriptionActivity;

import io.realm.Realm;

/**
 * A product linked from a tab page was fetched by handle: its detail screen opens (or the progress
 * view just hides when it was not found).
 */
public final class ProductFetchCallback implements BaseCallback {
    public final DetailTabDescriptionActivity activity;
    public final String handle;

    public ProductFetchCallback(DetailTabDescriptionActivity activity, String handle) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onComplete(final boolean success) {
        // The fetch may complete off the UI thread. The progress view, the Realm read and
        // showProduct all run on it.
        activity.runOnUiThread(() -> {
            activity.progressView().setVisibility(View.GONE);
            // A failed fetch skips the lookup. Success with no stored product for the handle just
            // leaves the progress hidden.
            Product product = success ? ProductRepository.getProductByHandle(Realm.getDefaultInstance(), handle) : null;
            if (product != null) {
                activity.showProduct(product);
            }
        });
    }
}
