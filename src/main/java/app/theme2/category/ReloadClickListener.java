/*
 * Click listener whose only action is hiding the category fragment's sort views through
 * hideSortViews.
 */
package app.theme2.category;

import android.view.View;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

public final class ReloadClickListener implements View.OnClickListener {
    public final Theme2CategoryFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.hideSortViews();
    }

    public ReloadClickListener(Theme2CategoryFragment theme2CategoryFragment) {
        this.fragment = theme2CategoryFragment;
    }
}
