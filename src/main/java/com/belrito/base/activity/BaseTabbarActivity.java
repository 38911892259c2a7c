package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.data.model.AppConfig;
import app.evdavo.util.ProductRepository;
import app.kit.base.model.SpecialMenuItem;
import app.kit.base.model.event.TabsRefreshEvent;
import app.shop.base.model.event.ProductSelectedEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.EvdavoTabbar;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the tab-bar main screen: the toolbar (title, logo, currency label) and reloading the menu
 * and toolbar after the currency or the menu changed.
 */
public class BaseTabbarActivity extends ThemeBaseActivity {
    public BelritoTextView titleView;
    public ImageView logoView;
    /** Keep the text title (instead of the logo) when back returns to the root content. */
    public boolean keepTitle;

    /** The logo in the toolbar, shown for showcase and web contents. */
    public ImageView getToolbarImage() {
        return logoView;
    }

    /** Starts the tab bar on the first tab with an empty history. */
    public void setupTabBar() {
        // position is static, so resetting it here affects every screen that reads it.
        ThemeBaseActivity.position = 0;
        fragmentHistory.clear();
    }

    /** Fills the toolbar: the shop's logo and the currency label. */
    public void setupToolbar() {
        if (logoView != null) {
            AppConfig config = ProductRepository.getAppConfig(Realm.getDefaultInstance());
            // When there is no stored config or no logo URL, the view keeps the image it already
            // had.
            String logoUrl = config != null ? config.getLogoUrl() : null;
            if (!TextUtils.isEmpty(logoUrl)) {
                Glide.with(getAppContext()).load(logoUrl).dontAnimate().into(logoView);
            }
            // The logo is shown only when the text title is missing or hidden.
            if (titleView == null || titleView.getVisibility() != View.VISIBLE) {
                logoView.setVisibility(View.VISIBLE);
            }
        }
        setupCurrencyView();
    }

    /** The log-out tab (a SpecialMenuItem). */
    @Override
    public Object logoutEntry() {
        return new SpecialMenuItem("LOGOUT_MENU", getString(com.belrito.theme2.R.string.menu_logout));
    }

    /** Rebuilds the tabs, then opens the first one (TabsRefreshEvent). */
    @Override
    public void refreshMenu() {
        // Subscribers do the rebuild; this method only posts the event.
        EventBus.getDefault().post(new TabsRefreshEvent());
    }

    /** Rebuilds the tabs without opening one; the menu change is then applied, so the resume opens none either. */
    @Override
    public void rebuildMenu() {
        // The menu is reloaded before the adapter is set, so the tab bar gets the new items.
        loadMenu(null);
        ((EvdavoTabbar) findViewById(com.belrito.theme2.R.id.tabBar)).setAdapter(menuItems);
        // The flag is cleared after the rebuild, so the next resume does not reload the menu
        // again.
        BelritoApplication.instance.menuUpdated = false;
    }

    /** Opens the menu entry with this id as a tap on its tab does (ProductSelectedEvent). */
    @Override
    public void selectEntry(String id) {
        // The entry opens through the same event a tab tap posts.
        EventBus.getDefault().post(new ProductSelectedEvent(id));
    }

    /** The currency label of the toolbar (the screen fills it). */
    public void setupCurrencyView() {
    }

    /** After a currency change: the menu is read again and the toolbar label follows the new currency. */
    public void reloadData() {
        loadMenu(null);
        setupCurrencyView();
    }
}
