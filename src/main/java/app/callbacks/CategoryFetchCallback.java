package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.data.model.CategoryContent;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;

import io.realm.Realm;

/**
 * A collection linked from a tab page was fetched by handle: its product list opens (or the progress
 * view just hides when it was not found).
 */
public final class CategoryFetchCallback implements BaseCallback {
    public final DetailTabDescriptionActivity activity;
    public final String handle;

    public CategoryFetchCallback(DetailTabDescriptionActivity activity, String handle) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onComplete(final boolean success) {
        // The fetch may complete off the UI thread. The view change, the Realm read and the
        // navigation all happen on it.
        activity.runOnUiThread(() -> {
            // The progress hides on every outcome.
            activity.progressView().setVisibility(View.GONE);
            // A failed fetch skips the lookup. Success with no stored collection for the handle
            // also opens nothing.
            CategoryContent category = success ? ProductRepository.getCategoryByHandle(Realm.getDefaultInstance(), handle) : null;
            if (category != null) {
                Intent intent = new Intent(activity, CommonCategoryActivity.class);
                // The list screen gets the collection's id, not the handle.
                intent.putExtra("categoryId", category.getCategoryID());
                activity.startActivity(intent);
            }
        });
    }
}
