package app.listeners;

import android.view.View;

import app.data.model.MenuItem;
import app.theme2.callbacks.TabbarListener;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.EvdavoTabbar;

/**
 * Handles a tab tap. The tab source is a MenuItem, or a special row (log-out) that only the screen's
 * tab selection handles.
 */
public class TabbarClickListener implements View.OnClickListener {

    public final EvdavoTabbar tabbar;
    public final int tabIndex;
    public final Object tabSource;

    public TabbarClickListener(EvdavoTabbar tabbar, Object tabSource, int tabIndex) {
        this.tabbar = tabbar;
        this.tabSource = tabSource;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View view) {
        String type = tabSource instanceof MenuItem ? ((MenuItem) tabSource).getType() : null;
        // Content tabs reset the fragment back stack; the flag is cleared again after 500 ms
        if ((type != null && !type.equals("BASKET") && !type.equals("MY_ORDER") && !type.equals("MY_ACCOUNT") && !type.equals("GROUP") && !type.equals("EVDAVO_MESSAGE") && !type.equals("SEARCH"))) {
            ((ThemeBaseActivity) tabbar.tabContainer.getContext()).fragmentHistory.clear();
            // The flag is set before the pop so code reacting to the pop can see that a tab switch
            // is in progress.
            BelritoApplication.instance.isSwitchingTab = true;
            ((BelritoBaseActivity) tabbar.tabContainer.getContext()).getSupportFragmentManager().popBackStack((String) null, 1);
            ((BelritoBaseActivity) tabbar.tabContainer.getContext()).getHandler().postDelayed(ClearFlagRunnable.instance, 500);
        }
        // When no selection listener is set, only the back-stack reset happens.
        if (tabbar.tabListener != null) {
            ((TabbarListener) tabbar.tabListener).activity.onMenuItemSelected(tabIndex, null, false, null);
        }
    }
}
