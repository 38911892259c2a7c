/*
 * Opens the TYPE1 sort dialog for the fragment's menu and collection. It passes the current
 * sortKey only when the list is paged, and null otherwise.
 */
package app.theme2.category;

import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.theme2.fragment.Theme2CategoryFragment;

public final class SortClickListener implements View.OnClickListener {
    public final Theme2CategoryFragment fragment;

    @Override
    public final void onClick(View view) {
        AppUtils.showSortDialog(fragment.getHostActivity(), "TYPE1", fragment.menuId,
                fragment.collectionId, fragment.isPaged() ? fragment.sortKey : null);
    }

    public SortClickListener(Theme2CategoryFragment theme2CategoryFragment) {
        this.fragment = theme2CategoryFragment;
    }
}
