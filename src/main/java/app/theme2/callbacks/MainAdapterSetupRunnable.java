/*
 * Builds the side menu: installs a new ProductMenuAdapter over the activity's menu items, marks
 * the first item's group when it is a still-valid Realm MenuItem, then simulates a tap on row 0.
 */
package app.theme2.callbacks;

import android.widget.ListView;

import app.data.model.MenuItem;
import app.theme2.listactions.ProductMenuAdapter;

import com.belrito.theme2.activity.Theme2MainActivity;

import io.realm.RealmObject;

public final class MainAdapterSetupRunnable implements Runnable {
    public MainAdapterSetupRunnable(Theme2MainActivity theme2MainActivity) {
        this.activity = theme2MainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProductMenuAdapter adapter = activity.adapter = new ProductMenuAdapter(activity, activity.menuItems);
        activity.menuListView.setAdapter(adapter);
        // Requires a non-empty menu list, since get(0) on an empty one throws.
        if (activity.menuItems.get(0) instanceof MenuItem) {
            MenuItem firstItem = (MenuItem) activity.menuItems.get(0);
            if (RealmObject.isValid(firstItem)) {
                ProductMenuAdapter menuAdapter = activity.adapter;
                menuAdapter.selectedGroupId = ((MenuItem) activity.menuItems.get(0)).getGroupId();
                menuAdapter.notifyDataSetChanged();
            }
        }
        ListView menuListView = activity.menuListView;
        // Row 0's view is created only to pass to performItemClick, which calls the list's item
        // click listener with position 0 and that row's id.
        menuListView.performItemClick(menuListView.getAdapter().getView(0, null, null), 0, activity.menuListView.getAdapter().getItemId(0));
    }

    public final Theme2MainActivity activity;
}
