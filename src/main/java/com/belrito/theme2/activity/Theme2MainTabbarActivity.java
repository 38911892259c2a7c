/*
 * Builds the main tab-bar screen and keeps its toolbar (back button, title or logo, tab selection)
 * in step with whatever content is showing. onCreate loads the menu into menuItems, opens the
 * first item, wires the back, chat and cart buttons, and jumps to the orders screen when started
 * with the extra from=review. showMenuTab first opens content for an item (directly, through
 * openMenuItem, or as a fragment), then sets the back button, highlighted tab and title from the
 * item's type. EventBus handlers run on the main thread: ProductsChangedEvent and
 * TitleChangedEvent push the current title onto titleStack, and onBackPressed pops it.
 * RefreshEvent reopens the first item, while TabsRefreshEvent and onResume (when menuUpdated is
 * set) reload menuItems into the tab bar first.
 */
package com.belrito.theme2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.kit.base.BaseViewIds;
import app.data.model.FeatureFlags;
import app.data.model.FontStyle;
import app.data.model.MenuItem;
import app.kit.base.model.SpecialMenuItem;
import app.kit.base.model.event.CartEvents;
import app.shop.base.model.event.ProductSelectedEvent;
import app.core.base.model.event.ProductsChangedEvent;
import app.core.base.model.event.RefreshEvent;
import app.kit.base.model.event.ReloadTabsEvent;
import app.kit.base.model.event.TabsRefreshEvent;
import app.kit.base.model.event.TitleChangedEvent;
import app.service.MenuLoader;
import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.RequestParams;
import app.kit.base.util.StartupTask;
import app.kit.theme.AppStrings;
import app.kit.theme.LayoutIds;
import app.kit.theme.ViewIds;
import app.theme2.callbacks.TabbarBackClickListener;
import app.theme2.callbacks.BasketClickListener;
import app.theme2.callbacks.ProductShareClickListener;
import app.theme2.callbacks.ResultDialogCallback;
import app.theme2.callbacks.ShowResultCallback;
import app.theme2.callbacks.TabbarListener;

import com.android.tools.r8.GeneratedOutlineSupport;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.EvdavoTabbar;

import java.util.ArrayList;

import io.realm.RealmObject;
import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

@ActivityFunction
public class Theme2MainTabbarActivity extends BaseTabbarActivity {

    /**
     * Gets menuItems as its adapter; a tab is highlighted by writing selectedTabId and then
     * calling refreshTabs, so each write below is paired with that call.
     */
    public EvdavoTabbar tabBar;

    /**
     * Shown or hidden through setBackButtonVisible and onBackPressed, which keep it visible while
     * more than one fragment sits on the back stack.
     */
    public FrameLayout backBtn;
    public FrameLayout chatBtn;
    public FrameLayout cartBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared here because this method loads the menu itself, so onResume must not
        // load it a second time right after creation.
        BelritoApplication.instance.menuUpdated = false;
        setContentView(LayoutIds.activity_main_tabbar_theme2);

        new StartupTask(getActivityContext()).run();

        ThemeBaseActivity.position = 0;
        tabBar = (EvdavoTabbar) findViewById(ViewIds.tabBar);

        BelritoTextView titleText = (BelritoTextView) findViewById(ViewIds.titleTv);
        titleView = titleText;
        GeneratedOutlineSupport.setFontAndSpacing(FontStyle.MEDIUM, getActivityContext(), titleText, getActivityContext(), 0.075F);
        ImageView companyImage =(ImageView) findViewById(ViewIds.company_image);
        logoView = (ImageView) findViewById(ViewIds.compIv);
        // The side-menu button is hidden; on this screen navigation runs through the tab bar.
        findViewById(ViewIds.menu_button).setVisibility(View.GONE);
        backBtn = (FrameLayout) findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new TabbarBackClickListener(this));

        RelativeLayout toolbar = (RelativeLayout) findViewById(ViewIds.toolbar);
        chatBtn = (FrameLayout) findViewById(ViewIds.chat_button);
        // The chat button is shown only when the stored app config enables chat; its click handler
        // is ProductShareClickListener.
        if(ProductRepository.getAppConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            chatBtn.setVisibility(View.VISIBLE);
        } else {
            chatBtn.setVisibility(View.GONE);
        }

        cartBtn = (FrameLayout) findViewById(ViewIds.cart_button);
        cartBtn.setOnClickListener(new BasketClickListener(this));
        chatBtn.setOnClickListener(new ProductShareClickListener(this));
        // Must exist before any event handler pushes a title and before onBackPressed pops one.
        titleStack = new ArrayList<>();

        AppUtils.showPendingAlerts(getActivityContext());
        // loadMenu fills menuItems; the first entry is opened without clearing the stack, and
        // nothing is opened when the list is null or empty.
        loadMenu(null);
        if (menuItems != null && !menuItems.isEmpty()) {
            openMenuItem(menuItems.get(0), null, false, null);
        }

        setupTabBar();

        // With from=review the order fragment replaces the container under the tag "orderMenu" on
        // top of the first item opened above.
        if (extras != null) {
            final String from = extras.getString("from");
            if (from != null && from.equals("review")) {
                RequestParams params = new RequestParams();
                params.values.put("from", from);
                Bundle args = params.build();
                replaceFragment(BaseViewIds.container, this, AppUtils.createFragment("order", false, this, args), "orderMenu", (short) 0);
                // All stored entries are searched, since My orders may sit in the More tab's list.
                // Only the first MY_ORDER item that passes RealmObject.isValid sets the title;
                // otherwise the title keeps its earlier state.
                for (Object item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
                    if (item instanceof MenuItem) {
                        if(((MenuItem) item).getType().equals("MY_ORDER")){
                            if(RealmObject.isValid((MenuItem) item)) {
                                titleView.setVisibility(View.VISIBLE);
                                logoView.setVisibility(View.GONE);
                                titleView.setText(((MenuItem) item).getTitle());
                                break;
                            }
                        }
                    }
                }
                // The order screen sits above the first item, so a back button is offered to
                // return to it.
                setBackButtonVisible(true);
            }
        }

        setupToolbar();

        tabBar.setAdapter(menuItems);
        // Tab taps go through TabbarListener, which gets this activity to route them.
        tabBar.tabListener = new TabbarListener(this);
    }

    /**
     * The currency label is shown only when the config enables multiple currencies and more than
     * one currency is available; it reads "country name, currency code | change text" in the first
     * menu item's text colour. A tap opens the chooser with request code 900, and onActivityResult
     * handles the result.
     */
    public final void setupCurrencyView() {
        BelritoTextView currencyText = findViewById(ViewIds.currencyTv);

        if (ProductRepository.getAppConfig(Realm.getDefaultInstance()).isMultiCurrencyEnabled()) {
            if (BelritoApplication.instance.availableCurrencies != null && BelritoApplication.instance.availableCurrencies.size() > 1) {
                currencyText.setTextColor(Color.parseColor(((MenuItem) menuItems.get(0)).getTextColor()));
                currencyText.setFont(getActivityContext(), AppUtils.getFontResId(getActivityContext(), FontStyle.DEFAULT.toString()));
                final String countryName = AppUtils.getCountryCode(getActivityContext());
                currencyText.setText(AppUtils.getCountryName(countryName) + ", " + BelritoApplication.instance.getCurrencyCode() + " | " + getString(AppStrings.multi_currency_text_change));
                currencyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivityContext(), CommonChooseCurrencyActivity.class);
                        startActivityForResult(intent, 900);
                    }
                });
            } else {
                if (currencyText != null) {
                    currencyText.setVisibility(View.GONE);
                }
            }
        } else {
            if (currencyText != null) {
                currencyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A MenuItem tab opens only when RealmObject.isValid passes. An out-of-range childIndex falls back to the
     * parent item. Among special items, only LOGOUT_MENU is handled.
     */
    public void onMenuItemSelected(int position, @Nullable Integer childIndex, boolean clearStack, @Nullable Short animationDirection) {
        if (menuItems.get(position) instanceof MenuItem) {
            MenuItem item = ((MenuItem) menuItems.get(position));
            boolean valid = RealmObject.isValid(item);
            if (valid) {
                // childIndex must be below the child count. With 3 children, childIndex 2 opens
                // the third child, while childIndex 3 or null keeps the parent item.
                if (childIndex != null && ((MenuItem)menuItems.get(position)).getChildren() != null && ((MenuItem)menuItems.get(position)).getChildren().size() > childIndex) {
                    item = ((MenuItem) menuItems.get(position)).getChildren().get(childIndex);
                }

                showMenuTab(item, clearStack, animationDirection);
            }
        } else if (menuItems.get(position) instanceof SpecialMenuItem) {
            String tag = ((SpecialMenuItem) menuItems.get(position)).tag;
            if (tag.equals("LOGOUT_MENU")) {
                openMenuItem(menuItems.get(position), null, clearStack, null);
            }
        }
    }

    /**
     * The first if-chain opens the content and the second adjusts the toolbar for it. The tab is
     * tracked for analytics only when the title is non-empty.
     */
    public final void showMenuTab(MenuItem menuItem, boolean clearStack, @Nullable Short animationDirection) {
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            AnalyticsTracker.getInstance().trackTab(menuItem.getTitle());
        }

        String action = menuItem.getType();

        // The More list always uses the fixed tab id "moreMenuId" and shows the logo. keepTitle
        // false lets a later back press to the root hide the title again.
        if (action.equals("MORE_TAB")) {
            setBackButtonVisible(false);
            Bundle args = new Bundle();
            Fragment fragment = new CommonMoreMenuFragment();
            fragment.setArguments(args);
            replaceFragment(ViewIds.container, this, fragment, null, animationDirection);
            tabBar.selectedTabId = "moreMenuId";
            tabBar.refreshTabs();
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            keepTitle = false;
        } else if (action.equals("GROUP")) {
            // If GROUP don't open the full target but an additional menu
        } else {
            openMenuItem(menuItem, null, clearStack, animationDirection);
        }

        // Items with no childrenIds show the back button only when clearStack is true, and they
        // highlight their target tab only when it is false. Items with children set the selection
        // to an empty id instead. Both cases show the logo in place of the title.
        if (action.equals("SHOWCASE") || action.equals("URL")) {
            if (TextUtils.isEmpty(menuItem.getChildrenIds())) {
                setBackButtonVisible(clearStack);
                if (!clearStack) {
                    tabBar.selectedTabId = menuItem.getTarget();
                    tabBar.refreshTabs();
                }
            } else {
                tabBar.selectedTabId = "";
                tabBar.refreshTabs();
            }
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            keepTitle = false;
        } else if (action.equals("BASKET")
                || action.equals("MY_ORDER")
                || action.equals("MY_ACCOUNT")
                || action.equals("GROUP")
                || action.equals("EVDAVO_MESSAGE")
                || action.equals("SEARCH")) {
            // MY_ACCOUNT and MY_ORDER change the toolbar only when logged in. BASKET,
            // EVDAVO_MESSAGE and SEARCH, and the logged-out cases, leave the tab selection and
            // title as they were.
            if (action.equals("MY_ACCOUNT") && BelritoApplication.instance.isLoggedIn) {
                if (TextUtils.isEmpty(menuItem.getChildrenIds())) {
                    setBackButtonVisible(clearStack);
                    if (!clearStack) {
                        tabBar.selectedTabId = menuItem.getTarget();
                        tabBar.refreshTabs();
                    }
                } else {
                    tabBar.selectedTabId = "";
                    tabBar.refreshTabs();
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menuItem.getTitle());
            } else if (action.equals("MY_ORDER") && BelritoApplication.instance.isLoggedIn) {
                if (TextUtils.isEmpty(menuItem.getChildrenIds())) {
                    setBackButtonVisible(clearStack);
                    if (!clearStack) {
                        tabBar.selectedTabId = menuItem.getTarget();
                        tabBar.refreshTabs();
                    }
                } else {
                    tabBar.selectedTabId = "";
                    tabBar.refreshTabs();
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menuItem.getTitle());
            } else if (action.equals("GROUP")) {
                // GROUP opens nothing in the first chain; its CommonGroupMenuFragment is built
                // here with groupId set to the item's target, and it replaces the container with
                // no animation.
                Bundle args = new Bundle();
                CommonGroupMenuFragment fragment = new CommonGroupMenuFragment();
                fragment.groupId = menuItem.getTarget();
                fragment.setArguments(args);
                tabBar.selectedTabId = menuItem.getTarget();
                tabBar.refreshTabs();
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menuItem.getTitle());
                replaceFragment(ViewIds.container, this, fragment, null, null);
            }
        } else {
            // Every other type, MORE_TAB included, lands here. The back button follows clearStack
            // whether or not the item has children, and the target tab is highlighted only for
            // childless items opened without clearing the stack.
            if (TextUtils.isEmpty(menuItem.getChildrenIds())) {
                setBackButtonVisible(clearStack);
                if (!clearStack) {
                    tabBar.selectedTabId = menuItem.getTarget();
                    tabBar.refreshTabs();
                }
            } else {
                setBackButtonVisible(clearStack);
            }
            // MORE_TAB also passes through this branch, and this check keeps the logo it showed
            // above.
            if (!action.equals("MORE_TAB")) {
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menuItem.getTitle());
            }
        }
    }

    public final void setBackButtonVisible(boolean v) {
        if (v) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code used by setupCurrencyView. A new language or store restarts the
        // app through ScanActivity and finishes this screen; a store change first unsubscribes
        // notifications and reloads products.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            boolean restart = false;
            if ((data != null && !TextUtils.isEmpty(data.getStringExtra("languageCode")))
                    || (data != null && !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                restart = true;
            }
            if (restart) {
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    AppUtils.unsubscribeNotifications();
                    ProductRepository.reloadProducts(Realm.getDefaultInstance(), getActivityContext(), false, false);
                }
                Intent intent = new Intent(this, ScanActivity.class);
                startActivity(intent);
                finish();
            } else {
                // The progress dialog is handed to the loader callback for the branch that starts
                // a load.
                AlertDialog progressDialog = AppUtils.createProgressDialog(this);
                progressDialog.show();
                if (AppUtils.hasMultipleCurrencies() && data != null && !TextUtils.isEmpty(data.getStringExtra("currencyCode"))) {
                    // The ids of stores, languages, currencies and products are gathered into one
                    // list, wrapped as tokens and sent with the currency load.
                    ArrayList<String> ids = new ArrayList<>();
                    MenuLoader.addStores(ids);
                    MenuLoader.addLanguages(ids);
                    MenuLoader.addCurrencies(ids);
                    AppUtils.collectProductIds(ids);
                    MenuLoader.loadCurrencies(new ResultDialogCallback(this, progressDialog), AppUtils.wrapIdsAsTokens(ids));
                } else if (FeatureFlags.isMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("evdavoMCSelectedCurrencyCode"))) {
                    MenuLoader.loadMultiStoreCurrencies(new ShowResultCallback(this, progressDialog));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With 2 or more entries, back pops one and keeps the back button; with 1 it returns to
        // the root, hides the back button and, unless keepTitle is set, swaps the title for the
        // logo. With 0 it asks to exit. For example, title "Shoes" followed by a
        // ProductsChangedEvent titled "Boots" leaves titleStack as ["Shoes"], and back restores
        // "Shoes" and empties the stack.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            super.onBackPressed();
            backBtn.setVisibility(View.VISIBLE);
            if (titleStack.size() > 0) {
                titleView.setText(titleStack.get(titleStack.size() - 1));
                titleStack.remove(titleStack.size() - 1);
            }
        } else if (count == 1) {
            super.onBackPressed();
            backBtn.setVisibility(View.GONE);
            if (!keepTitle) {
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
            }
            if (titleStack.size() > 0) {
                titleView.setText(titleStack.get(titleStack.size() - 1));
                titleStack.remove(titleStack.size() - 1);
            }
        } else {
            AppUtils.showExitDialog(getActivityContext());
        }
    }

    @Override
    public void onDestroy() {
        // The shared Realm.getDefaultInstance() instance is closed and the session cache is cleared before the base
        // class tears down.
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.sessionCache.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductSelectedEvent eventData) {
        // A null product id, or one with no matching menu item, is ignored; otherwise the item
        // opens on top of the current stack.
        if (eventData.productId != null) {
            MenuItem chooseVariantMenuItem = ProductRepository.getMenuItem(Realm.getDefaultInstance(), eventData.productId);
            if (chooseVariantMenuItem != null) {
                showMenuTab(chooseVariantMenuItem, false, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is reloaded only when another part of the app set menuUpdated and the tab bar
        // exists. The RefreshEvent posted here reopens the first item through
        // onEvent(RefreshEvent).
        if(BelritoApplication.instance.menuUpdated){
            if(tabBar != null){
                loadMenu(null);
                tabBar.setAdapter(menuItems);

                EventBus.getDefault().post(new RefreshEvent());
                BelritoApplication.instance.menuUpdated = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductsChangedEvent eventData) {
        // The current title is saved before it is replaced, so onBackPressed can restore it. The
        // event's keepTitle decides whether the title stays visible after returning to the root.
        backBtn.setVisibility(View.VISIBLE);
        titleStack.add(titleView.getText().toString());
        titleView.setText(eventData.title);
        keepTitle = eventData.keepTitle;
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (TitleChangedEvent eventData) {
        // Saves and replaces the title like ProductsChangedEvent, but leaves the back button and
        // keepTitle unchanged.
        titleStack.add(titleView.getText().toString());
        titleView.setText(eventData.title);
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (RefreshEvent eventData) {
        // Reopens the first menu entry, so menuItems must hold at least one item when this event
        // arrives.
        onMenuItemSelected(0, null, false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (TabsRefreshEvent eventData) {
        // Does the same reload as onResume, but without checking menuUpdated; the flag is cleared
        // so the next onResume does not repeat it.
        loadMenu(null);
        tabBar.setAdapter(menuItems);

        BelritoApplication.instance.menuUpdated = false;
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (CartEvents.ClickEvent eventData) {
        // Simulates a tap on the cart button, so BasketClickListener handles the event just like a
        // real tap.
        cartBtn.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (ReloadTabsEvent eventData) {
        // The stored menu was rewritten, maybe while this screen is stopped: the tabs are rebuilt
        // and the content stays, as no fragment may change after the state is saved.
        rebuildMenu();
    }
}
