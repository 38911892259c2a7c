/*
 * Main screen for theme 2. It hosts a drawer menu list, a toolbar that shows either a title or the
 * company logo, back, menu, cart and chat buttons, and an optional fast-action strip with social
 * links and a language/currency label. onCreate binds the views, loads the menu through loadMenu,
 * and may open the order screen or the first menu row depending on the "from" extra. Menu
 * selections arrive from list clicks and bus events and go through handleMenuItem. That method
 * opens the entry, moves the adapter highlight and switches the toolbar between title and logo.
 * Titles are pushed onto titleStack by ProductsChangedEvent and TitleEvent and popped in
 * onBackPressed as fragments leave the back stack, while the chooser started with request code 900
 * reports back through onActivityResult.
 */
package com.belrito.theme2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.base.listener.LogoClickListener;
import app.data.model.FeatureFlags;
import app.data.model.FontStyle;
import app.core.base.model.LanguageOption;
import app.core.base.model.MenuEntry;
import app.data.model.MenuItem;
import app.core.base.model.SocialStyle;
import app.core.base.model.event.ItemClickEvent;
import app.core.base.model.event.ItemSelectEvent;
import app.core.base.model.event.MenuEvents;
import app.core.base.model.event.MenuResetEvent;
import app.core.base.model.event.ProductsChangedEvent;
import app.core.base.model.event.RefreshEvent;
import app.core.base.model.event.ReloadEvent;
import app.core.base.model.event.TitleEvent;
import app.service.MenuLoader;
import app.evdavo.util.AlertDialogBuilder;
import app.evdavo.util.AnalyticsTracker;
import app.evdavo.util.AppUtils;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import app.evdavo.util.RequestParams;
import app.core.theme.AppStrings;
import app.core.theme.LayoutIds;
import app.core.theme.ViewIds;
import app.theme2.listactions.ProductMenuAdapter;
import app.theme2.callbacks.BackClickListener;
import app.theme2.callbacks.BasketOpenClickListener;
import app.theme2.callbacks.DelayedDismissRunnable;
import app.theme2.callbacks.MainActionClickListener;
import app.theme2.callbacks.MainAdapterSetupRunnable;
import app.theme2.callbacks.MainItemClickListener;
import app.theme2.callbacks.MenuClickListener;
import app.theme2.callbacks.ResultDialogListener;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Locale;

import io.realm.RealmObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view references are public fields, and the click listener objects created in onCreate are
 * each given this activity instance.
 */
@ActivityFunction
public class Theme2MainActivity extends BaseProductDetailActivity {
    public static final int DEFAULT_MODE = 0;
    public FrameLayout chatButton;
    public FrameLayout cartButton;
    /**
     * Set from each ProductsChangedEvent; when true, popping the last back-stack entry leaves the
     * title visible instead of swapping back to the company icon.
     */
    public boolean keepTitle;
    /**
     * Highlight state lives on this adapter: selectedGroupId marks a top-level row,
     * selectedChildTag marks a child row as parentId + groupId, and handleMenuItem always sets one
     * of them while clearing the other.
     */
    public ProductMenuAdapter adapter;
    public ImageView companyIcon;
    public ListView menuListView;
    public FrameLayout menuButton;
    public DrawerLayout drawerLayout;
    public ImageView companyImage;
    public FrameLayout backButton;
    /**
     * Container for the fast-action strip; the strip is added to it only when one of the
     * conditions checked in onCreate holds.
     */
    public LinearLayout fastActionLayout;

    /** Result of the currency reload started from the chooser; the dismiss runnables reach the screen through it. */
    public abstract class CurrencyHandler implements BaseCallback {
        public Theme2MainActivity getActivity() {
            return Theme2MainActivity.this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(LayoutIds.activity_main_theme2);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.show();
        this.menuListView = (ListView) findViewById(ViewIds.listview);
        this.menuButton = (FrameLayout) findViewById(ViewIds.menu_button);
        this.drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        this.fastActionLayout = (LinearLayout) findViewById(ViewIds.fastActionLayout);
        BelritoTextView titleView = (BelritoTextView) findViewById(ViewIds.titleTv);
        this.title = titleView;
        // The title uses the medium font and 0.075 letter spacing, the same styling given to the
        // two social labels further down.
        titleView.setFont(this, AppUtils.getFontResId(this, FontStyle.MEDIUM.toString()));
        titleView.setSpacing(0.075f);
        this.companyImage = (ImageView) findViewById(ViewIds.company_image);
        this.companyIcon = (ImageView) findViewById(ViewIds.compIv);
        this.backButton = (FrameLayout) findViewById(ViewIds.backBtn);
        RelativeLayout toolbar = (RelativeLayout) findViewById(ViewIds.toolbar);
        this.chatButton = (FrameLayout) findViewById(ViewIds.chat_button);
        // Chat visibility is read once from the app config stored in Realm; nothing in this class
        // changes it again while the activity lives.
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isChatEnabled()) {
            this.chatButton.setVisibility(View.VISIBLE);
        } else {
            this.chatButton.setVisibility(View.GONE);
        }
        this.cartButton = (FrameLayout) findViewById(ViewIds.cart_button);
        this.cartButton.setOnClickListener(new BasketOpenClickListener(this));
        this.chatButton.setOnClickListener(new MainActionClickListener(this));
        this.menuListView.setOnItemClickListener(new MainItemClickListener(this));

        // titleStack has to exist before any TitleEvent, ProductsChangedEvent or back press
        // touches it, and each new activity instance starts with an empty history.
        this.titleStack = new ArrayList<>();

        AppUtils.showPendingAlerts(this);
        // The strip below is built only if menuItems is non-empty once loadMenu returns; with no
        // items, the strip, its social icons and the currency label are never set up.
        this.loadMenu(new MainAdapterSetupRunnable(this));
        if (this.menuItems != null && !this.menuItems.isEmpty()) {
            final LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with attachToRoot false so the strip is added to the container only when
            // the condition further down passes.
            final View fastActionLayout = inflater.inflate(LayoutIds.layout_fast_action_theme2, this.fastActionLayout, false);
            final View seperatorView = fastActionLayout.findViewById(ViewIds.seperatorV);
            final BelritoTextView primarySocialTv = (BelritoTextView) fastActionLayout.findViewById(ViewIds.primarySocialTv);
            final BelritoTextView secondarySocialTv = (BelritoTextView) fastActionLayout.findViewById(ViewIds.secondarySocialTv);
            final ViewGroup fastActionParentLy = (ViewGroup) fastActionLayout.findViewById(ViewIds.fastActionParentLy);
            final ImageView line = (ImageView) fastActionLayout.findViewById(ViewIds.line);
            // The first menu item's colour tints the divider line and the separator;
            // Color.parseColor takes forms such as "#FF0000", which would make both red.
            if (!TextUtils.isEmpty(((MenuItem) this.menuItems.get(0)).getColorHex())) {
                line.setColorFilter(Color.parseColor(((MenuItem) this.menuItems.get(0)).getColorHex()),
                        PorterDuff.Mode.SRC_IN);
                seperatorView.setBackgroundColor(Color.parseColor(((MenuItem) this.menuItems.get(0)).getColorHex()));
            }

            primarySocialTv.setFont(this, AppUtils.getFontResId(this, FontStyle.MEDIUM.toString()));
            secondarySocialTv.setFont(this, AppUtils.getFontResId(this, FontStyle.MEDIUM.toString()));
            primarySocialTv.setSpacing(0.075f);
            secondarySocialTv.setSpacing(0.075f);

            SocialStyle socialStyle = ProductRepository.getSocialStyle(io.realm.Realm.getDefaultInstance());
            if (socialStyle != null) {
                socialStyle.applyTheme(this, primarySocialTv,
                        secondarySocialTv, ((MenuItem) this.menuItems.get(0)).getColorHex());

                socialStyle.loadIcon(this, primarySocialTv,
                        socialStyle.getPrimaryIcon(), null, null, null);
                socialStyle.loadIcon(this, secondarySocialTv,
                        socialStyle.getSecondaryIcon(), null, null, null);
                // The divider between the two social labels only makes sense with both icons, so a
                // style with just a primary icon hides the line.
                if (socialStyle.getSecondaryIcon() == null || socialStyle.getPrimaryIcon() == null) {
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }
            // The whole social block goes away when there is no style or neither icon is set; a
            // single icon keeps it visible.
            if (socialStyle == null || (socialStyle.getPrimaryIcon() == null &&
                    socialStyle.getSecondaryIcon() == null)) {
                fastActionParentLy.setVisibility(View.GONE);
            }
            // The strip is added if any one of these holds: app-level multi-currency, several
            // currencies, filters, locale selection, or at least one social icon.
            // setupCurrencyView runs only on this path, so the currency label is configured only
            // when the strip is shown.
            if (FeatureFlags.isAppMultiCurrency() || AppUtils.hasMultipleCurrencies() ||
                    AppUtils.hasFilters() || BelritoApplication.instance.localeSelectionEnabled
                    || (socialStyle != null && (socialStyle.getPrimaryIcon() != null
                    || socialStyle.getSecondaryIcon() != null))) {
                this.fastActionLayout.addView(fastActionLayout);
                setupCurrencyView();
            } else {
                seperatorView.setVisibility(View.GONE);
            }
        }

        if (this.extras != null) {
            // The "from" extra picks a start screen: "review" opens the order fragment with
            // from=review passed on in its arguments, and "order" acts as a tap on the first menu
            // row.
            final String s = this.extras.getString("from");
            if (s != null) {
                if (s.equals("review")) {
                    // This container id comes from the core ViewIds class, not from the theme's
                    // ViewIds used elsewhere in this class.
                    int container = app.core.base.ViewIds.container;
                    RequestParams params = new RequestParams();
                    params.values.put("from", s);
                    this.replaceFragment(container, this,
                            AppUtils.createFragment("order", false, this, params.toBundle()), null, (short) 0);
                    // After opening the order fragment, the toolbar switches from the company icon
                    // to the title of the first MY_ORDER entry that passes RealmObject.isValid; the loop stops
                    // at that first match.
                    for (Object item : this.menuItems) {
                        if (item instanceof MenuItem) {
                            MenuItem menuItem = (MenuItem) item;
                            if (menuItem.getType().equals("MY_ORDER") && RealmObject.isValid(menuItem)) {
                                this.title.setVisibility(View.VISIBLE);
                                this.companyIcon.setVisibility(View.GONE);
                                this.title.setText(menuItem.getTitle());
                                break;
                            }
                        }
                    }
                } else if (s.equals("order")) {

                    // performItemClick fires the list's item listener as if row 0 were tapped, so
                    // the ListView must already have an adapter with at least one row.
                    this.menuListView.performItemClick(this.menuListView.getAdapter().getView(0, null, null),
                            0, this.menuListView.getAdapter().getItemId(0));
                }
            }
        }
        final ImageView logoImv = this.companyIcon;
        // With a logo URL, Glide loads it without the fade animation and with
        // DiskCacheStrategy.ALL, which caches both the source and the resized image on disk.
        // Without a URL, the bundled placeholder drawable is shown.
        if (!TextUtils.isEmpty(ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).getLogoUrl())) {
            DrawableTypeRequest<String> request = Glide.with(getAppContext())
                    .load(ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).getLogoUrl());
            request.dontAnimate();
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.into(logoImv);
        } else {
            RequestManager requestManager = Glide.with(getAppContext());
            GeneratedOutlineSupport.loadDrawable(app.core.base.DrawableIds.logo_placeholder, requestManager, logoImv);
        }
        logoImv.setOnClickListener(new LogoClickListener(this.menuListView));
        this.menuButton.setOnClickListener(new MenuClickListener(this));
        showInitialHint();

        // The Handler is bound to the looper of the thread running onCreate, so onDelayedStart
        // runs 100 ms later on that same thread, after onCreate has returned.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(
                this::onDelayedStart, 100);
    }

    /**
     * Builds the label "<language>, <currency> | <change text>" when language choice is enabled,
     * or "<country>, <currency> | <change text>" otherwise. Tapping the label opens the language
     * and currency chooser.
     */
    public final void setupCurrencyView() {
        final BelritoTextView currencyTv = findViewById(ViewIds.currencyTv);
        String currencyCode = "";
        StringBuilder carrency = new StringBuilder();
        final StringBuilder country = new StringBuilder();
        String languageText = "";
        // An "en" locale is used for lowercasing so the code comparison does not depend on the
        // device locale, where for example Turkish rules change how "I" is lowercased.
        Locale locale = new Locale("en");

        if (FeatureFlags.isLanguageEnabled() || FeatureFlags.isLanguageCurrencyEnabled() || FeatureFlags.isAppMultiCurrency() || AppUtils.hasMultipleCurrencies() || BelritoApplication.instance.localeSelectionEnabled) {

            currencyCode = BelritoApplication.instance.getCurrencyCode();
            // With app-level multi-currency but not several currencies, the app's current code is
            // replaced by the default from FeatureFlags.
            if (!AppUtils.hasMultipleCurrencies() && FeatureFlags.isAppMultiCurrency()) {

                currencyCode = FeatureFlags.getDefaultCurrency();
            }

            // The label takes the first menu item's colour; an empty colour keeps the layout's.
            if (!TextUtils.isEmpty(((MenuItem) this.menuItems.get(0)).getColorHex())) {
                currencyTv.setTextColor(Color.parseColor(((MenuItem) this.menuItems.get(0)).getColorHex()));
            }
            currencyTv.setFont(this, AppUtils.getFontResId(this, FontStyle.DEFAULT.toString()));
            if (FeatureFlags.isLanguageCurrencyEnabled() || FeatureFlags.isLanguageEnabled()) {
                // The loop does not break, so if several options share the device language code,
                // the last one's name is used.
                for (final LanguageOption languageModel : FeatureFlags.getLanguageOptions()) {
                    if (languageModel.getCode().toLowerCase(locale).equals(AppUtils.getDeviceLocale().getLanguage().toLowerCase(locale))) {
                        languageText = languageModel.getName();
                    }
                }
                // Fallback for language-currency mode only: the "defaultLocale" preference is
                // split on "-". For example "fr-CA" gives Locale("fr", "CA"), whose display
                // language is "French" on an English device. A value with no dash such as "fr"
                // leaves the text empty.
                if (TextUtils.isEmpty(languageText) && FeatureFlags.isLanguageCurrencyEnabled()) {
                    Locale loc = null;
                    if (BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-").length >= 2) {

                        loc = new Locale(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0],
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    }
                    if (loc != null) {
                        languageText = loc.getDisplayLanguage();
                    }
                }
                // Both branches of the fallback end here, so an empty languageText still goes
                // through capitalizeWords and produces a label starting with ", ".
                languageText = AppUtils.capitalizeWords(languageText);
                carrency.append(languageText)
                        .append(", ").append(currencyCode)
                        .append(" | ").append(getString(AppStrings.multi_currency_text_change));
            } else {

                // Without language options, the country name derived from the device's country
                // code stands in for the language.
                country.append(AppUtils.getCountryName(AppUtils.getCountryCode(this)));
                carrency.append(country)
                        .append(", ").append(currencyCode)
                        .append(" | ").append(getString(AppStrings.multi_currency_text_change));

            }
            currencyTv.setText(carrency.toString());
            currencyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Theme2MainActivity.this, CommonChooseLanguageAndCurrencyActivity.class);

                    // Request code 900 is the one onActivityResult checks; any other code is
                    // ignored there.
                    startActivityForResult(intent, 900);

                }
            });
        } else {

            // With no language, locale or currency option enabled, the label is hidden and gets no
            // click handler.
            currencyTv.setVisibility(View.GONE);

        }
    }

    public void closeDrawer() {
        // isDrawerVisible is also true while the drawer is still sliding, so a half-open drawer is
        // closed too. The null check covers calls made before the drawer view is bound.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerVisible(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Only MenuItem rows that pass RealmObject.isValid are handled; the only MenuEntry row acted on is
     * LOGOUT_MENU, and every other row does nothing but scroll.
     */
    public void selectMenuItem(int position) {
        if (menuItems.get(position) instanceof MenuItem) {
            if (RealmObject.isValid(((MenuItem) menuItems.get(position)))) {
                this.handleMenuItem((MenuItem) menuItems.get(position));
                this.menuListView.smoothScrollToPosition(position);
            }
        } else if (menuItems.get(position) instanceof MenuEntry && ((MenuEntry) menuItems.get(position)).code.equals("LOGOUT_MENU")) {
            openMenuItem(menuItems.get(position), null, false, null);
        }
        this.menuListView.smoothScrollToPosition(position);
    }

    /**
     * Logs the title to analytics, then opens every type except GROUP right away. After that it
     * updates the highlight and toolbar by type. For example, a SHOWCASE item with parentId "p1"
     * and groupId "g7" ends with selectedGroupId "", selectedChildTag "p1g7", the title hidden and
     * the company icon shown.
     */
    public final void handleMenuItem(final MenuItem menuItem) {

        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            AnalyticsTracker.getInstance().trackItem(menuItem.getTitle());
        }

        final String type = menuItem.getType();
        // GROUP rows are not opened here. A top-level group only toggles its expansion, and a
        // child group is opened further down after the drawer is closed.
        if (!type.equals("GROUP")) {
            this.closeDrawer();
            openMenuItem(menuItem, null, false, null);
        }
        // SHOWCASE and URL pages show the company icon instead of a title; the highlight follows
        // the top-level or child rule depending on parentId.
        if (type.equals("SHOWCASE") || type.equals("URL")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                this.adapter.selectedGroupId = menuItem.getGroupId();
                this.adapter.notifyDataSetChanged();
                this.adapter.selectedChildTag = "";
                this.adapter.notifyDataSetChanged();
            } else {
                this.adapter.selectedGroupId = "";
                this.adapter.notifyDataSetChanged();
                this.adapter.selectedChildTag = menuItem.getParentId() + menuItem.getGroupId();
                this.adapter.notifyDataSetChanged();
            }
            this.title.setVisibility(View.GONE);
            this.companyIcon.setVisibility(View.VISIBLE);
        } else {
            // Within this branch, BASKET, SEARCH and EVDAVO_MESSAGE, as well as MY_ACCOUNT and
            // MY_ORDER for a logged-out user, match none of the inner cases. They were already
            // opened above and leave the highlight and toolbar unchanged.
            if (type.equals("BASKET") ||
                    type.equals("SEARCH") ||
                    type.equals("MY_ORDER") ||
                    type.equals("MY_ACCOUNT") ||
                    type.equals("GROUP") ||
                    type.equals("EVDAVO_MESSAGE")) {
                if (type.equals("MY_ACCOUNT") && BelritoApplication.instance.isLoggedIn) {
                    if (TextUtils.isEmpty(menuItem.getParentId())) {
                        this.adapter.selectedGroupId = menuItem.getGroupId();
                        this.adapter.notifyDataSetChanged();
                        this.adapter.selectedChildTag = "";
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.adapter.selectedGroupId = "";
                        this.adapter.notifyDataSetChanged();
                        this.adapter.selectedChildTag = menuItem.getParentId() + menuItem.getGroupId();
                        this.adapter.notifyDataSetChanged();
                    }
                    this.title.setVisibility(View.VISIBLE);
                    this.companyIcon.setVisibility(View.GONE);
                    this.title.setText(menuItem.getTitle());
                } else if (type.equals("MY_ORDER") && BelritoApplication.instance.isLoggedIn) {
                    if (TextUtils.isEmpty(menuItem.getParentId())) {
                        this.adapter.selectedGroupId = menuItem.getGroupId();
                        this.adapter.notifyDataSetChanged();
                        this.adapter.selectedChildTag = "";
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.adapter.selectedGroupId = "";
                        this.adapter.notifyDataSetChanged();
                        this.adapter.selectedChildTag = menuItem.getParentId() + menuItem.getGroupId();
                        this.adapter.notifyDataSetChanged();
                    }
                    this.title.setVisibility(View.VISIBLE);
                    this.companyIcon.setVisibility(View.GONE);
                    this.title.setText(menuItem.getTitle());
                } else if (type.equals("GROUP")) {
                    if (TextUtils.isEmpty(menuItem.getParentId())) {
                        // Tapping toggles the group: for example, "g2" is added to
                        // expandedGroupIds on the first tap and removed on the next, and the
                        // adapter redraws the expanded rows.
                        if (!this.adapter.expandedGroupIds.contains(menuItem.getGroupId())) {
                            this.adapter.expandedGroupIds.add(menuItem.getGroupId());
                        } else {
                            this.adapter.expandedGroupIds.remove(menuItem.getGroupId());
                        }
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.title.setText(menuItem.getTitle());
                        this.title.setVisibility(View.VISIBLE);
                        this.companyIcon.setVisibility(View.GONE);
                        this.closeDrawer();
                        this.adapter.selectedGroupId = "";
                        this.adapter.notifyDataSetChanged();
                        this.adapter.selectedChildTag = menuItem.getParentId() + menuItem.getGroupId();
                        this.adapter.notifyDataSetChanged();
                        openMenuItem(menuItem, null, false, null);
                    }
                }
            } else {
                // Every remaining type is highlighted by the same top-level or child rule, and its
                // own title replaces the company icon in the toolbar.
                if (TextUtils.isEmpty(menuItem.getParentId())) {
                    this.adapter.selectedGroupId = menuItem.getGroupId();
                    this.adapter.notifyDataSetChanged();
                    this.adapter.selectedChildTag = "";
                    this.adapter.notifyDataSetChanged();
                } else {
                    this.adapter.selectedGroupId = "";
                    this.adapter.notifyDataSetChanged();
                    this.adapter.selectedChildTag = menuItem.getParentId() + menuItem.getGroupId();
                    this.adapter.notifyDataSetChanged();
                }
                this.title.setVisibility(View.VISIBLE);
                this.companyIcon.setVisibility(View.GONE);
                this.title.setText(menuItem.getTitle());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 900 is handled. A language or store change restarts the
        // app through ScanActivity; anything else is handled as a currency change behind a
        // progress dialog.
        if (requestCode == 900) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) ||
                        !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {

                    // A store change also unsubscribes notifications and starts a product reload
                    // before the restart; a language change alone goes straight to ScanActivity.
                    if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                        AppUtils.unsubscribeNotifications();
                        ProductRepository.reloadProducts(io.realm.Realm.getDefaultInstance(), getAppContext(), false, false);

                    }
                    Intent i = new Intent(this, ScanActivity.class);
                    startActivity(i);
                    // finish() removes this screen so the back button cannot return to a menu
                    // built for the old language or store.
                    finish();

                } else {

                    closeDrawer();
                    final AlertDialog progressDialog = AppUtils.createProgressDialog(this);
                    progressDialog.show();

                    if (AppUtils.hasMultipleCurrencies() && data != null && !TextUtils.isEmpty(data.getStringExtra("currencyCode"))) {

                        // For store currencies, product, variant and collection ids plus the ids
                        // from AppUtils are gathered into one list. They are sent as tokens, and
                        // ResultDialogListener receives the dialog so it can close it when the
                        // result arrives.
                        final ArrayList<String> ids = new ArrayList<>();
                        MenuLoader.addProductIds(ids);
                        MenuLoader.addVariantIds(ids);
                        MenuLoader.addCollectionIds(ids);
                        AppUtils.collectProductIds(ids);

                        MenuLoader.fetchCurrencyOptions(new ResultDialogListener(this, progressDialog), AppUtils.wrapIdsAsTokens(ids));

                    } else if (FeatureFlags.isAppMultiCurrency() && data != null && !TextUtils.isEmpty(data.getStringExtra("evdavoMCSelectedCurrencyCode"))) {

                        // For app-level currencies, CurrencyHandler's onComplete posts the
                        // dismissal with runOnUiThread, so the dialog is touched on the main
                        // thread whichever thread reports completion.
                        MenuLoader.fetchAppCurrencies(new CurrencyHandler() {
                            @Override
                            public void onComplete(boolean result) {
                                runOnUiThread(new DelayedDismissRunnable(this, progressDialog));
                            }
                        });
                    } else {
                        // When no currency extra came back, the dialog is dismissed at once so it
                        // does not stay on screen.
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout = (DrawerLayout) this.findViewById(ViewIds.drawer_layout);
        // Back first closes an open drawer. Otherwise it depends on the fragment back stack: above
        // 1 pops and keeps the back button, exactly 1 pops to the root and brings back the menu
        // button, and 0 asks whether to exit.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            int backStackEntryCount = this.getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount > 1) {
                super.onBackPressed();
                this.menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // Restores the title saved before the popped screen opened. For example, with
                // titleStack ["Home", "Shoes"] and title "Boots", back shows "Shoes" and leaves
                // ["Home"].
                if (titleStack.size() > 0) {
                    title.setText(titleStack.get(titleStack.size() - 1));
                    titleStack.remove(titleStack.size() - 1);
                }
            } else if (backStackEntryCount == 1) {
                super.onBackPressed();
                this.menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // At the root, the toolbar returns to the company icon unless the last
                // ProductsChangedEvent asked to keep the title. The saved title is still restored
                // below even when it is hidden.
                if (!this.keepTitle) {
                    title.setVisibility(View.GONE);
                    this.companyIcon.setVisibility(View.VISIBLE);
                }
                if (titleStack.size() > 0) {
                    title.setText(titleStack.get(titleStack.size() - 1));
                    titleStack.remove(titleStack.size() - 1);
                }
            } else {
                AppUtils.showExitDialog(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The shared instance from io.realm.Realm.getDefaultInstance() is closed and the application's cached items are
        // cleared before the activity is torn down.
        io.realm.Realm.getDefaultInstance().close();
        BelritoApplication.instance.cachedItems.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MenuEvents.ErrorEvent error_event) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // menuChanged is set elsewhere in the application. The menu is reloaded with no callback,
        // the adapter is handed the new items only if there are any, and the flag is cleared so
        // the reload happens once per change.
        if (BelritoApplication.instance.menuChanged) {

            this.loadMenu(null);
            if (this.menuItems != null && !this.menuItems.isEmpty()) {
                this.adapter.items = this.menuItems;
                this.adapter.notifyDataSetChanged();
            }
            BelritoApplication.instance.menuChanged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ItemSelectEvent event) {
        // A null code or a code with no stored menu item is ignored; the lookup runs a second time
        // to fetch the item it passes on.
        if (event.code != null) {
            if (ProductRepository.getMenuItem(io.realm.Realm.getDefaultInstance(), event.code) != null) {
                this.handleMenuItem(ProductRepository.getMenuItem(io.realm.Realm.getDefaultInstance(), event.code));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MenuEvents.OpenMenuEvent event) {
        // Opens the drawer from the start edge and records a menu list view in analytics.
        this.drawerLayout.openDrawer(Gravity.START);
        AnalyticsTracker.getInstance().openList(this,
                AnalyticsTracker.ListType.MENU.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ItemClickEvent event) {
        // The event's item is first marked as a child row; handleMenuItem then applies its own
        // per-type highlight, which can replace this one.
        this.adapter.selectedGroupId = "";
        this.adapter.notifyDataSetChanged();
        this.adapter.selectedChildTag = event.item.getParentId() + event.item.getGroupId();
        this.adapter.notifyDataSetChanged();

        this.handleMenuItem(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ProductsChangedEvent event) {

        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        // The current title is pushed before being replaced so onBackPressed can restore it. The
        // back button replaces the menu button and gets a fresh BackClickListener each time.
        titleStack.add(title.getText().toString());
        title.setText(event.title);
        this.keepTitle = event.keepTitle;
        title.setVisibility(View.VISIBLE);
        this.companyIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TitleEvent event) {
        // Pushes the old title like ProductsChangedEvent does, but leaves the back and menu
        // buttons as they are.
        titleStack.add(title.getText().toString());
        title.setText(event.title);
        title.setVisibility(View.VISIBLE);
        this.companyIcon.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RefreshEvent event) {
        // Select the first menu entry without the transition animation
        ThemeBaseActivity.animationDuration = 0;
        menuListView.performItemClick(this.menuListView.getAdapter().getView(0, null, null),
                0, this.menuListView.getAdapter().getItemId(0));
        // The duration goes back to 320 after the synchronous click, not to whatever value it held
        // before.
        ThemeBaseActivity.animationDuration = 320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MenuResetEvent event) {

        // Unlike onResume, the adapter receives whatever loadMenu left in menuItems without an
        // empty check. Clearing menuChanged keeps the next onResume from loading the menu again.
        loadMenu(null);
        this.adapter.items = this.menuItems;
        this.adapter.notifyDataSetChanged();
        BelritoApplication.instance.menuChanged = false;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MenuEvents.CloseMenuEvent event) {
        closeDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MenuEvents.BasketClickEvent event) {
        // Reuses the cart button's own click listener, so a basket event behaves exactly like
        // tapping the cart.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event) {
        // A reload is turned into a MenuResetEvent on the default bus, which reaches the
        // main-thread menu reset handler above on any registered subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MenuResetEvent());
    }

}
