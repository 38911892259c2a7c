/*
 * Click listener whose only action is calling clearFilters on the category fragment it was built
 * with.
 */
package app.theme2.category;

import android.view.View;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

public final class ClearClickListener implements View.OnClickListener {
    public final Theme2CategoryFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.clearFilters();
    }

    public ClearClickListener(Theme2CategoryFragment theme2CategoryFragment) {
        this.fragment = theme2CategoryFragment;
    }
}
