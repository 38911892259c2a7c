/*
 * Tab selection listener that only keeps a reference to the tab-bar activity and declares no
 * handling of its own.
 */
package app.theme2.callbacks;

import com.belrito.base.view.EvdavoTabbar;
import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class TabbarListener implements EvdavoTabbar.OnTabSelectedListener {
    public final Theme2MainTabbarActivity activity;

    public TabbarListener(Theme2MainTabbarActivity activity) {
        this.activity = activity;
    }
}
