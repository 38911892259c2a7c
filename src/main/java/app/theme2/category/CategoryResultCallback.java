/*
 * Receives a chosen sort option and runs a ProductSetRunnable with it on the UI thread of the
 * fragment's activity. When the fragment has no activity, the choice is dropped.
 */
package app.theme2.category;

import app.data.model.SortOption;
import app.evdavo.util.SortListener;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

public class CategoryResultCallback implements SortListener {

    public final Theme2CategoryFragment fragment;

    public CategoryResultCallback(Theme2CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortOption sortOption) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(
                    new ProductSetRunnable(this, sortOption));
        }
    }
}
