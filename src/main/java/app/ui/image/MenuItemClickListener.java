/*
 * Handles a tap on a sub-menu entry of a grouped menu: it announces a products change, opens the
 * tapped sub-menu through the adapter's activity, adjusts the toolbar image for URL entries and
 * finally shows the entry's title. The entry to open and the title come from the adapter's menus,
 * looked up by group index and item index. The type checks use the menu passed to the constructor
 * instead.
 */
package app.ui.image;

import android.view.View;
import android.widget.ImageView;

import app.data.model.MenuItem;
import app.core.base.model.event.ProductsChangedEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.view.BelritoTextView;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements View.OnClickListener {
    public final CommonGroupMenuAdapter adapter;
    public final int groupIndex;
    public final int itemIndex;
    public final MenuItem menu;

    public MenuItemClickListener(CommonGroupMenuAdapter commonGroupMenuAdapter, int groupIndex, int itemIndex, MenuItem menuItem) {
        this.adapter = commonGroupMenuAdapter;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.menu = menuItem;
    }

    @Override
    public final void onClick(View view) {
        boolean loggedIn = false;
        // The event takes the title as it is now, read before the title is replaced at the end, so
        // listeners receive the title that was showing before the tap.
        ProductsChangedEvent event = new ProductsChangedEvent(adapter.activity.titleView.getText().toString());
        event.keepTitle = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        // The sub-menu is opened before any type check, so this happens for every entry type. It
        // is passed with null, true and a zero short.
        adapter.activity.openMenuItem(((MenuItem) adapter.menus.get(groupIndex)).getSubMenus().get(itemIndex), null, true, (short) 0);
        ImageView imageView;
        // Only a URL entry makes the toolbar image visible, and only when the adapter has a tabbar
        // activity whose toolbar image is not null; otherwise the image is left as it was.
        if (Intrinsics.areEqual(menu.getType(), "URL")) {
            BaseTabbarActivity baseTabbarActivity = adapter.tabbarActivity;
            if (!(baseTabbarActivity == null || (imageView = baseTabbarActivity.getToolbarImage()) == null)) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else if (Intrinsics.areEqual(menu.getType(), "BASKET") || Intrinsics.areEqual(menu.getType(), "URL") || Intrinsics.areEqual(menu.getType(), "SEARCH")) {
            BelritoTextView belritoTextView = adapter.activity.titleView;
        } else {
            if (Intrinsics.areEqual(menu.getType(), "MY_ORDER")) {
                if (Intrinsics.areEqual(menu.getType(), "MY_ORDER")) {
                    if (BelritoApplication.instance.isLoggedIn.booleanValue()) {
                        loggedIn = true;
                    }
                }
                if (!loggedIn) {
                    BelritoTextView belritoTextView2 = adapter.activity.titleView;
                }
            }
            if (Intrinsics.areEqual(menu.getType(), "MY_ACCOUNT")) {
                if (Intrinsics.areEqual(menu.getType(), "MY_ACCOUNT")) {
                    if (BelritoApplication.instance.isLoggedIn.booleanValue()) {
                        loggedIn = true;
                    }
                }
                if (!loggedIn) {
                    BelritoTextView belritoTextView3 = adapter.activity.titleView;
                }
            }
            if (!Intrinsics.areEqual(menu.getType(), "EVDAVO_MESSAGE")) {
                BelritoTextView belritoTextView4 = adapter.activity.titleView;
            }
        }
        // The title comes from the same sub-menu opened above, not from the constructor's menu,
        // and it is set for every entry type.
        MenuItem selectedItem = (MenuItem) ((MenuItem) adapter.menus.get(groupIndex)).getSubMenus().get(itemIndex);
        adapter.activity.titleView.setText(selectedItem.getTitle());
    }
}
