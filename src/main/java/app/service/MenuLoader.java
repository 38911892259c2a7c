package app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.facebook.applinks.AppLinkData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.commerce.base.model.Popup;
import app.core.base.model.SocialStyle;
import app.core.base.model.event.ReloadEvent;
import app.kit.base.model.event.ReloadTabsEvent;
import app.data.model.AccountRecord;
import app.data.model.AppConfig;
import app.data.model.CartLine;
import app.data.model.CategoryContent;
import app.data.model.FeatureConfig;
import app.data.model.FeatureFlags;
import app.data.model.MapEntry;
import app.data.model.MenuItem;
import app.data.model.Product;
import app.data.model.ProductImage;
import app.data.model.ProductVariant;
import app.data.model.SettingsRecord;
import app.data.model.ThemeConfig;
import app.evdavo.util.AppUtils;
import app.evdavo.util.BaseCallback;
import app.evdavo.util.ProductRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.Collections;
import app.shopify.ShopifyHelper;
import app.evdavo.util.ProductCallback;
import app.data.model.SortOption;
import app.store.core.model.ShowcaseSection;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.CountdownConfigDto;
import io.swagger.client.model.CurrencyDto;
import io.swagger.client.model.FeatureDto;
import io.swagger.client.model.ImageDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MenuDto;
import io.swagger.client.model.MenuItemDto;
import io.swagger.client.model.PopupDto;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.ShowcaseSectionDto;
import io.swagger.client.model.SocialDto;
import io.swagger.client.model.ThemeConfigDTO;
import io.swagger.client.model.ThemeSettingsDto;

import org.greenrobot.eventbus.EventBus;

/**
 * The start-up loader, after {@link StoreService} has the initial data: fetches the theme config and
 * the categories, opens a deferred deep link once ({@link DeepLinkRunnable}), picks the language
 * ({@link LanguageSetupRunnable}), stores settings, features, menu, showcases, categories and
 * pop-ups in Realm, waits for its pending storefront requests, and opens the home screen
 * ({@link LoadCompleteRunnable}, {@link #openHome()}): {@code AppUtils.getActivityClass(
 * AppUtils.getHomeTabName(), false)}, the drawer screen for menu type LEFT_MENU, else the tab bar
 * screen. The launcher then finishes.
 */
public class MenuLoader extends ShopifyDataLoader implements StoreService.InitialDataListener {
    /** The launching activity (finished when the home screen opens). */
    public static Context context;

    /**
     * Every post goes to the main looper, so the chain's steps and the service start run there.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The launcher's intent; its extras (e.g. "from" of a notification) go on to the home screen. */
    public Intent launchIntent;
    /** Starts the background services once the home screen is open. */
    public ServiceStarter serviceStarter = new ServiceStarter() {
        @Override
        public void start(ServicesStartTask task) {
            handler.post(task);
        }
    };
    public ArrayList<String> runningServices = new ArrayList<>();
    public InitialDataConfigDto config;
    public ThemeConfigDTO themeConfig;
    public List<CategoryDto> categories = new ArrayList<>();

    public interface ServiceStarter {
        void start(ServicesStartTask task);
    }

    // ---- the chain --------------------------------------------------------------------------------

    /** Step 1: the initial data is here; fetch the theme config, then the categories. */
    @Override
    public void onInitialData(final InitialDataConfigDto initialData) {
        // completed is cleared before a new run, so a repeated start begins unfinished.
        this.config = initialData;
        this.completed = false;
        ConfigEndpointsApi api = new ConfigEndpointsApi(BelritoApplication.instance.apiClient);
        try {
            // A failed theme call still goes on: themeConfig becomes null and the categories load
            // without it.
            api.getThemeConfigAsync(new Answer<ThemeConfigDTO>() {
                @Override
                public void done(ThemeConfigDTO result, ApiException error) {
                    themeConfig = result;
                    loadCategories(initialData);
                }
            });
        } catch (ApiException e) {
            // If the call cannot even be sent, the categories load without a theme.
            loadCategories(initialData);
        }
    }

    /**
     * Fetches the categories, then goes on to the deep-link check whatever the outcome.
     */
    public void loadCategories(final InitialDataConfigDto initialData) {
        try {
            new ConfigEndpointsApi(BelritoApplication.instance.apiClient).getCategoriesAsync(new Answer<List<CategoryDto>>() {
                @Override
                public void done(List<CategoryDto> result, ApiException error) {
                    // A failed call keeps the earlier list, which is empty on a first run.
                    if (result != null) {
                        categories = result;
                    }
                    // Posted so that the deep-link check starts on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkDeferredLink(initialData);
                        }
                    });
                }
            });
        } catch (ApiException e) {
            checkDeferredLink(initialData);
        }
    }

    /** Step 2: a deferred deep link (Facebook app link) is opened once, else the start goes on. */
    public void checkDeferredLink(final InitialDataConfigDto initialData) {
        // The account is read before the fetch, on the calling thread, and handed on to
        // DeepLinkRunnable.
        final AccountRecord account = Realm.getDefaultInstance().where(AccountRecord.class).findFirst();
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // Posted to the main thread whichever thread the app-link answer arrives on; a
                // null appLinkData is passed on as is.
                handler.post(new DeepLinkRunnable(MenuLoader.this, appLinkData, initialData, themeConfig, account));
            }
        });
    }

    /** Step 3: store what the config holds, then pick the language. */
    public void onInitialDataReady(InitialDataConfigDto initialData, ThemeConfigDTO theme, AccountRecord account) {
        // Only an explicit false disables the app; null counts as enabled. When disabled, nothing
        // is stored and the chain stops here.
        if (Boolean.FALSE.equals(initialData.appEnabled)) {
            AppUtils.showAppDisabledAlert((Activity) context);
            return;
        }
        storeInitialData(initialData, theme, categories);
        ArrayList<String> codes = initialData.getLanguageCodes();
        // The flag says whether language codes came; null codes still go on.
        handler.post(new LanguageSetupRunnable(this, codes != null, new Object[]{codes}, initialData.getLanguages(), initialData));
    }

    /** Step 4: the language is set; load what the showcase needs from the storefront, then hand over. */
    public void onLanguagesReady(List languages, InitialDataConfigDto initialData) {
        // Cleared first, so no name left from an earlier run can hold completion back.
        pendingRequests.clear();
        // Added before any request starts, so no early answer finds the pending set empty.
        pendingRequests.add("showcase");
        loadShowcaseProducts();
    }

    /**
     * The showcase's own data is stored with the config, and the products its items show are fetched
     * by id ("productByIds"); the shop's collections are read from the storefront meanwhile, then the
     * products of each ("collections"; a failure keeps the backend's categories).
     */
    public void loadShowcaseProducts() {
        // Added before loadCollections starts, so an early answer still finds it pending.
        pendingRequests.add("collections");
        final ArrayList collections = new ArrayList();
        // Both outcomes end the step: the entry is removed and complete() is tried again on the
        // main thread.
        final BaseCallback collectionsDone = new BaseCallback() {
            @Override
            public void onComplete(final boolean success) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingRequests.remove("collections");
                        complete();
                    }
                });
            }
        };
        loadCollections(context, null, new BaseCallback() {
            @Override
            public void onComplete(final boolean success) {
                // The collections' products are fetched only after the collection list succeeded;
                // otherwise the step ends at once.
                if (success) {
                    new StoreService(context).loadAutomaticProducts(collections, collectionsDone);
                } else {
                    collectionsDone.onComplete(false);
                }
            }
        }, collections);
        // Runs alongside the collections request and adds its own pending entry only when there
        // are ids.
        loadShowcaseItemProducts();
        // Posted after both requests have started.
        handler.post(new ShowcaseRemovalTask(this, false));
    }

    /** Fetches and stores the products of the stored showcase items; {@link MainThreadCallback} ends the step. */
    private void loadShowcaseItemProducts() {
        ArrayList<String> ids = new ArrayList<>();
        // Product ids from every stored showcase item of action PRODUCT, each taken once, in
        // stored order.
        for (ShowcaseSection section : Realm.getDefaultInstance().where(ShowcaseSection.class).findAll()) {
            for (CartLine item : section.getItems()) {
                if ("PRODUCT".equals(item.getActionType())) {
                    addOnce(ids, item.getTargetId());
                }
            }
        }
        // With no product items there is neither a request nor a pending entry.
        if (ids.isEmpty()) {
            return;
        }
        // The entry is added before the request, so its answer always finds it.
        pendingRequests.add("productByIds");
        fetchProducts(AppUtils.wrapIdsAsTokens(ids), new MainThreadCallback(this, false)::onResult);
    }

    /** Step 5: every request finished. */
    @Override
    public void onComplete(boolean refresh) {
        // Only a refresh marks the menu as changed and updated on the application.
        if (refresh) {
            BelritoApplication.instance.menuChanged = true;
            BelritoApplication.instance.menuUpdated = true;
        }
        // An empty results array; only the success flag goes on.
        new LoadCompleteCallback(this).onResult(true, new Object[0]);
    }

    /** Step 6: open the home screen and finish the launcher. */
    public void openHome() {
        Class home = AppUtils.getActivityClass(AppUtils.getHomeTabName(), false);
        Intent intent = new Intent(context, home);
        // Without extras the home screen starts plain.
        if (launchIntent != null && launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        context.startActivity(intent);
        // Services start only after the home screen has been launched.
        handler.post(new ServicesLogRunnable(this));
        // Only an Activity context can be finished; any other context stays.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    // ---- storing the config -----------------------------------------------------------------------

    /** Writes settings, features, menu, showcases, categories and pop-ups to Realm and the application. */
    public static void storeInitialData(InitialDataConfigDto data, ThemeConfigDTO theme, List<CategoryDto> categoryList) {
        BelritoApplication app = BelritoApplication.instance;
        Realm realm = Realm.getDefaultInstance();
        // The shown pop-ups are read before the delete, so their flag survives the rewrite,
        // matched by id.
        Set<String> shownPopups = new HashSet<>();
        for (Popup popup : realm.where(Popup.class).findAll()) {
            if (popup.isDisplayed()) {
                shownPopups.add(popup.getId());
            }
        }
        // Old rows are deleted and new ones written in one transaction, so readers never see the
        // two mixed.
        realm.beginTransaction();
        try {
            // Every row of these types is deleted; CartLine rows are the showcase items, so they
            // go with their sections. Categories are not deleted.
            realm.delete(SettingsRecord.class);
            realm.delete(AppConfig.class);
            realm.delete(FeatureConfig.class);
            realm.delete(MenuItem.class);
            realm.delete(ShowcaseSection.class);
            realm.delete(CartLine.class);
            realm.delete(Popup.class);
            realm.delete(SocialStyle.class);
            // copyToRealmOrUpdate replaces a row with the same primary key; the settings always
            // use the key "theme".
            realm.copyToRealmOrUpdate(toSettings(data, theme));
            realm.copyToRealmOrUpdate(toAppConfig(data, theme));
            // getFeatures, getShowcases, getPopups, getCountdownConfigs, getCurrencies and
            // getLanguages must not return null; they are used unchecked.
            for (FeatureDto feature : data.getFeatures()) {
                realm.copyToRealmOrUpdate(toFeature(feature));
            }
            for (MenuItem item : toMenu(data)) {
                realm.copyToRealmOrUpdate(item);
            }
            if (data.social != null) {
                realm.copyToRealmOrUpdate(toSocialStyle(data.social));
            }
            for (ShowcaseDto showcase : data.getShowcases()) {
                // Positions restart at 0 in each showcase: sections A and B of one showcase get 0
                // and 1.
                int position = 0;
                for (ShowcaseSectionDto section : showcase.sections) {
                    realm.copyToRealmOrUpdate(toSection(showcase.id, section, position++));
                }
            }
            // Categories are only added or updated; a null list leaves the stored ones as they
            // are.
            if (categoryList != null) {
                for (CategoryDto category : categoryList) {
                    realm.copyToRealmOrUpdate(toCategory(category));
                }
            }
            RealmList<Popup> popups = new RealmList<>();
            for (PopupDto popupDto : data.getPopups()) {
                Popup popup = toPopup(popupDto);
                // A pop-up keeps its shown flag only if its id was shown before; a new id starts
                // as not shown.
                popup.setDisplayed(shownPopups.contains(popupDto.id));
                // The managed copies are kept, so app.popups reads from Realm.
                popups.add(realm.copyToRealmOrUpdate(popup));
            }
            app.popups = popups;
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            throw e;
        }
        EventBus.getDefault().post(new ReloadEvent()); // the menu was rewritten: an open drawer screen reloads it
        EventBus.getDefault().post(new ReloadTabsEvent()); // and an open tab-bar screen its tabs
        // May be null when no list was given.
        app.categories = categoryList;
        List<ThemeConfig> countdowns = new ArrayList<>();
        for (CountdownConfigDto dto : data.getCountdownConfigs()) {
            ThemeConfig countdown = new ThemeConfig();
            countdown.code = dto.code;
            countdown.countdownDate = dto.countdownDate;
            countdown.finishListenerEnabled = dto.finishListenerEnabled;
            countdown.textColor = dto.textColor;
            countdowns.add(countdown);
        }
        app.themeConfigs = countdowns;
        // The theme config's non-empty name comes first, then the settings' non-null name;
        // otherwise the current name is kept.
        app.themeName = theme != null && !TextUtils.isEmpty(theme.themeName) ? theme.themeName
                : data.getThemeSettings() != null && data.getThemeSettings().themeName != null ? data.getThemeSettings().themeName : app.themeName;
        // A null type keeps the earlier one.
        if (data.getThemeSettings() != null && data.getThemeSettings().themeType != null) {
            app.themeType = data.getThemeSettings().themeType;
        }
        List<String> currencies = new ArrayList<>();
        for (CurrencyDto currency : data.getCurrencies()) {
            currencies.add(currency.code);
        }
        app.availableCurrencies = currencies;
        String chosen = app.preferences.getString("selectedCurrencyCode", null);
        // A saved currency is used only while the shop still offers it; saved EUR with currencies
        // [USD, GBP] falls back to the default.
        app.currencyCode = chosen != null && currencies.contains(chosen) ? chosen : FeatureFlags.getDefaultCurrency();
        // Choosing a locale needs more than one language and the language feature on.
        app.localeSelectionEnabled = data.getLanguages().size() > 1 && FeatureFlags.isLanguageEnabled();
    }

    public static ProductImage toImage(ImageDto dto) {
        // No URL means no image. The URL is both id and address, so images with the same URL share
        // one row.
        if (dto == null || dto.url == null) {
            return null;
        }
        ProductImage image = new ProductImage();
        image.setId(dto.url);
        image.setUrl(dto.url);
        return image;
    }

    private static SocialStyle toSocialStyle(SocialDto dto) {
        SocialStyle social = new SocialStyle();
        social.primaryTitle = dto.primaryTitle;
        social.primaryIcon = toImage(dto.primaryIcon);
        social.primaryLink = dto.primaryLink;
        social.secondaryTitle = dto.secondaryTitle;
        social.secondaryIcon = toImage(dto.secondaryIcon);
        social.secondaryLink = dto.secondaryLink;
        return social;
    }

    public static SettingsRecord toSettings(InitialDataConfigDto data, ThemeConfigDTO theme) {
        SettingsRecord settings = new SettingsRecord();
        settings.setKey("theme");
        ThemeSettingsDto dto = data.getThemeSettings();
        if (dto != null) {
            settings.setMenuType(dto.menuType);
            settings.setPrimaryColor(dto.primaryColor);
            settings.setSecondaryColor(dto.secondaryColor);
            settings.setBadgeColor(dto.badgeColor);
            settings.setBadgeTextColor(dto.badgeTextColor);
            settings.setTextColor(dto.textColor);
            settings.setBackgroundColor(dto.backgroundColor);
            // A null flag counts as false.
            settings.setQuickAddEnabled(Boolean.TRUE.equals(dto.quickAddEnabled));
            settings.setShowTitleOnDetail(dto.showTitleOnDetail);
            settings.setShowTitleOnList(dto.showTitleOnList);
            settings.setShowOptions(dto.showOptions);
            settings.setStylesheetUrl(dto.stylesheetUrl);
            settings.setHeadHtml(dto.headHtml);
            settings.setBodyScript(dto.bodyScript);
        }
        if (theme != null) {
            // Without a threshold, the model's default stays.
            if (theme.lowStockThreshold != null) {
                settings.setLowStockThreshold(theme.lowStockThreshold);
            }
            settings.setLowStockTextEnabled(Boolean.TRUE.equals(theme.lowStockTextEnabled));
            settings.setProductTabsEnabled(Boolean.TRUE.equals(theme.productTabsEnabled));
            settings.setQuantityHidden(Boolean.TRUE.equals(theme.quantityHidden));
            settings.setRecommendedProductsEnabled(Boolean.TRUE.equals(theme.recommendedProductsEnabled));
            // Unlike the other flags, only an explicit false hides the toolbar.
            settings.setToolbarVisible(!Boolean.FALSE.equals(theme.toolbarVisible));
            settings.setVariantStockVisible(Boolean.TRUE.equals(theme.variantStockVisible));
        }
        return settings;
    }

    public static AppConfig toAppConfig(InitialDataConfigDto data, ThemeConfigDTO theme) {
        AppConfig config = new AppConfig();
        if (data.getThemeSettings() != null && data.getThemeSettings().logo != null) {
            config.setLogoUrl(data.getThemeSettings().logo.url);
        }
        config.setShopDomain(data.shopDomain);
        config.setChatEnabled(FeatureFlags.isFeatureEnabled("CHAT"));
        // The message menu follows the CHAT feature, as chat itself does.
        config.setShowMessageMenu(FeatureFlags.isFeatureEnabled("CHAT"));
        config.setMultiCurrencyEnabled(FeatureFlags.isFeatureEnabled("MULTI_CURRENCY"));
        config.setCheckoutEnabled(FeatureFlags.isFeatureEnabled("CHECKOUT"));
        config.setSoldOutBadgeEnabled(FeatureFlags.isFeatureEnabled("SOLD_OUT_LABEL"));
        config.setQuickSortEnabled(FeatureFlags.isFeatureEnabled("QUICK_SORT"));
        // Inverted: NOTIFY_ME off means disabled.
        config.setNotifyMeDisabled(!FeatureFlags.isFeatureEnabled("NOTIFY_ME"));
        config.setRecentlyViewedEnabled(FeatureFlags.isFeatureEnabled("RECENTLY_VIEWED"));
        config.setVendorVisible(FeatureFlags.isFeatureEnabled("VENDOR"));
        config.setQuickAddToCartEnabled(FeatureFlags.isFeatureEnabled("QUICK_ADD_TO_CART"));
        if (theme != null) {
            if (theme.pageSize != null) {
                config.setPageSize(theme.pageSize);
            }
            config.setImageFillMode(theme.imageFillMode);
            config.setInAppLinkEnabled(Boolean.TRUE.equals(theme.inAppLinkEnabled));
            config.setShareOnlineStoreUrl(Boolean.TRUE.equals(theme.shareOnlineStoreUrl));
        }
        // Set after the theme, so it follows the theme's page size when one is given.
        config.setCartCount(config.getPageSize());
        return config;
    }

    public static FeatureConfig toFeature(FeatureDto dto) {
        FeatureConfig feature = new FeatureConfig();
        feature.setType(dto.type);
        feature.setStatus(dto.status);
        feature.setValue(dto.value);
        RealmList<MapEntry> entries = new RealmList<>();
        if (dto.params != null) {
            for (Map.Entry<String, String> param : dto.params.entrySet()) {
                MapEntry entry = new MapEntry();
                entry.setKey(param.getKey());
                // A null parameter value is stored as an empty string.
                entry.setValue(param.getValue() == null ? "" : param.getValue());
                entries.add(entry);
            }
        }
        feature.setEntries(entries);
        return feature;
    }

    /**
     * The entries of the menu the home screen shows: the LEFT_MENU for the drawer, else the tab menu.
     * Top-level entries come first in menu order, each followed by its children (parentId set). A
     * MORE_TAB entry gets as sub-menus the other menu's entries whose kind is not a tab already.
     */
    public static List<MenuItem> toMenu(InitialDataConfigDto data) {
        String menuType = data.getThemeSettings() == null ? null : data.getThemeSettings().menuType;
        MenuDto active = null;
        MenuDto other = null;
        for (MenuDto menu : data.getMenus()) {
            boolean left = "LEFT_MENU".equals(menu.menuType);
            // A menu is active when whether it is LEFT_MENU matches whether the theme type is. Any
            // other type, null included, matches every non-left menu. The first of each kind wins:
            // type "TAB" with [LEFT_MENU, TAB_BAR] makes TAB_BAR active and LEFT_MENU the other.
            if (left == "LEFT_MENU".equals(menuType)) {
                if (active == null) {
                    active = menu;
                }
            } else if (other == null) {
                other = menu;
            }
        }
        List<MenuItem> items = new ArrayList<>();
        // With no matching menu, an empty menu is stored.
        if (active == null) {
            return items;
        }
        // Types of the active menu's top-level entries; other-menu entries of these types stay out
        // of MORE_TAB.
        Set<String> tabTypes = new HashSet<>();
        for (MenuItemDto dto : active.items) {
            tabTypes.add(dto.type);
        }
        ThemeSettingsDto theme = data.getThemeSettings();
        for (MenuItemDto dto : active.items) {
            // Top-level entries get no parent unless the entry names one itself.
            MenuItem item = toMenuItem(dto, null, theme);
            if ("MORE_TAB".equals(dto.type) && other != null) {
                for (MenuItemDto extra : other.items) {
                    if (!tabTypes.contains(extra.type)) {
                        // Each extra entry gets the MORE_TAB entry's id as its parent.
                        item.getSubMenus().add(toMenuItem(extra, dto.id, theme));
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * One menu entry with its children. Colours the entry does not set come from the theme: text and
     * inactive colour from its text colour, active colour and accent (colorHex) from its primary
     * colour (the screens parse these colours unconditionally).
     */
    public static MenuItem toMenuItem(MenuItemDto dto, String parentId, ThemeSettingsDto theme) {
        // Fallback colours for when neither the entry nor the theme gives one.
        String textColor = theme != null && theme.textColor != null ? theme.textColor : "#222222";
        String primaryColor = theme != null && theme.primaryColor != null ? theme.primaryColor : "#111111";
        MenuItem item = new MenuItem();
        item.setId(dto.id);
        item.setType(dto.type);
        item.setTitle(dto.title);
        // The entry's own parentId wins over the one passed in.
        String parent = dto.parentId != null ? dto.parentId : parentId;
        // Each entry is its own group: the drawer highlights the top-level row whose id is the
        // selected group, and the child row whose parent id and group id make the selected tag.
        item.setGroupId(dto.groupId != null ? dto.groupId : dto.id);
        item.setParentId(parent);
        item.setTarget(dto.target);
        item.setColorHex(dto.colorHex != null ? dto.colorHex : primaryColor);
        item.setTextColor(dto.textColor != null ? dto.textColor : textColor);
        item.setActiveColor(dto.activeColor != null ? dto.activeColor : primaryColor);
        item.setInactiveColor(dto.inactiveColor != null ? dto.inactiveColor : textColor);
        item.setIconTinted(Boolean.TRUE.equals(dto.isIconTinted));
        item.setAlign(dto.align);
        item.setIconType(dto.iconType);
        item.setIconName(dto.iconName);
        item.setSelectedIconName(dto.selectedIconName);
        item.setCustomIcon(toImage(dto.customIcon));
        item.setSelectedCustomIcon(toImage(dto.selectedCustomIcon));
        StringBuilder childrenIds = new StringBuilder();
        if (dto.children != null) {
            for (MenuItemDto child : dto.children) {
                // Children are built recursively with this entry's id as parent and land in both
                // children and subMenus.
                MenuItem childItem = toMenuItem(child, dto.id, theme);
                item.getChildren().add(childItem);
                item.getSubMenus().add(childItem);
                // Comma-separated ids, such as "a,b,c"; the text is empty when there are no
                // children.
                if (childrenIds.length() > 0) {
                    childrenIds.append(',');
                }
                childrenIds.append(child.id);
            }
        }
        item.setChildrenIds(childrenIds.toString());
        return item;
    }

    public static CartLine toShowcaseItem(ShowcaseItemDto dto) {
        CartLine item = new CartLine();
        item.setId(dto.id);
        // A missing action type is stored as NONE.
        item.setActionType(dto.actionType == null ? "NONE" : dto.actionType);
        item.setTargetId(dto.targetId);
        item.setTitle(dto.title);
        item.setSubtitle(dto.subtitle);
        item.setLink(dto.link);
        item.setStory(Boolean.TRUE.equals(dto.isStory));
        item.setDiscountCode(dto.discountCode);
        item.setImage(toImage(dto.image));
        item.setCountdownImage(toImage(dto.countdownImage));
        item.setAspectRatio(dto.aspectRatio);
        item.setAutoPlay(dto.autoPlay);
        item.setLoop(dto.loop);
        item.setScaleMode(dto.scaleMode);
        item.setShowControls(dto.showControls);
        item.setShowReplay(dto.showReplay);
        item.setSoundOn(dto.soundOn);
        return item;
    }

    /**
     * position is the section's place within its showcase, counted from 0.
     */
    public static ShowcaseSection toSection(String showcaseId, ShowcaseSectionDto dto, int position) {
        ShowcaseSection section = new ShowcaseSection();
        section.setId(dto.id);
        section.setShowcaseId(showcaseId);
        section.setPosition(position);
        section.setType(dto.type);
        section.setTitle(dto.title);
        section.setTitleVisible(Boolean.TRUE.equals(dto.titleVisible));
        section.setViewAllLink(dto.viewAllLink);
        section.setPadding(dto.padding);
        section.setItemSpacing(dto.itemSpacing);
        section.setTextPosition(dto.textPosition);
        // Without a shape, SQUARE.
        section.setImageShape(dto.imageShape != null ? dto.imageShape : "SQUARE");
        section.setItemSize(dto.itemSize);
        section.setBorderHidden(Boolean.TRUE.equals(dto.borderHidden));
        // Item titles and clicks are on unless explicitly false; price and hidden border are off
        // unless explicitly true.
        section.setItemTitleVisible(!Boolean.FALSE.equals(dto.itemTitleVisible));
        section.setItemClickable(!Boolean.FALSE.equals(dto.itemClickable));
        section.setPriceVisible(Boolean.TRUE.equals(dto.priceVisible));
        section.setSearchBarType(dto.searchBarType != null ? dto.searchBarType : "TYPE1");
        section.setTitleAlignment(dto.titleAlignment);
        section.setSeparatorType(dto.separatorType);
        section.setSeparatorImage(toImage(dto.separatorImage));
        section.setHideWhenFinished(dto.hideWhenFinished);
        section.setCountdownEndDate(dto.countdownEndDate);
        section.setCountdownTextColor(dto.countdownTextColor);
        RealmList<CartLine> items = new RealmList<>();
        if (dto.items != null) {
            for (ShowcaseItemDto item : dto.items) {
                items.add(toShowcaseItem(item));
            }
        }
        section.setItems(items);
        return section;
    }

    public static Popup toPopup(PopupDto dto) {
        Popup popup = new Popup();
        popup.setId(dto.id);
        popup.setTitle(dto.title);
        popup.setMessage(dto.message);
        popup.setImage(toImage(dto.image));
        // Without a frequency, a pop-up shows once.
        popup.setDisplayFrequency(dto.displayFrequency == null ? "ONCE" : dto.displayFrequency);
        popup.setActionType(dto.actionType);
        popup.setTargetId(dto.targetId);
        return popup;
    }

    public static CategoryContent toCategory(CategoryDto dto) {
        CategoryContent category = new CategoryContent();
        // The storefront collection id is preferred over the backend id when present.
        category.setId(dto.collectionId != null ? dto.collectionId : dto.id);
        category.setHandle(dto.handle);
        category.setTitle(dto.title);
        category.setImageUrl(dto.image == null ? null : dto.image.url);
        return category;
    }

    // ---- storefront helpers the screens and writers call ----------------------------------------

    /** Whether a storefront answer carries data (an answer with only errors has none). */
    public static boolean hasData(c.w.a.b response) {
        // Data counts even when the answer also holds errors; any other answer type has none.
        return response instanceof c.w.a.b.b_2 && ((c.w.a.b.b_2) response).a.b != null;
    }

    /** The product fields of a list page's nodes. */
    public static c.w.a.n7 createPageQuery() {
        return new PageQuery();
    }

    /** Writes the product fields of a list page's node (the fields the product model is built from). */
    public static class PageQuery implements c.w.a.n7 {
        @Override
        public void a(c.w.a.m7 product) {
            ProductNodeFields.ProductFields.INSTANCE.a(product);
        }
    }

    /**
     * One page of a collection's products after a cursor (null: the first page), in the sort option's
     * order (a collection sort key; a products sort key is taken by name), page size from the app config.
     * The products are stored and handed to the callback on the main thread with the next cursor and
     * the page info (CollectionsLoadTask); a failure hands over an empty last page.
     */
    public static void loadCollectionProducts(final Activity activity, final String cursor, String collectionId,
                                              final ProductCallback callback, SortOption sortOption) {
        final c.w.a.a8 query = collectionPageQuery(collectionId, cursor, sortOption);
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(response -> {
            c.w.a.b result = (c.w.a.b) response;
            // Only a b_2 answer with a.a false is read; otherwise node stays null and the failure
            // path runs.
            Object node = result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    ? ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("node") : null;
            // A node that is not a c.w.a.f2, or one whose l() returns null, takes the failure
            // path.
            if (node instanceof c.w.a.f2 && ((c.w.a.f2) node).l() != null) {
                activity.runOnUiThread(new CollectionsLoadTask((c.w.a.f2) node, callback));
            } else {
                ErrorReporter.report(query, result, "Shopify", "getCollectionProducts", collectionId);
                // Failures also reach the callback on the UI thread, as an empty last page.
                activity.runOnUiThread(new ProductsFailureRunnable(callback));
            }
            return Unit.INSTANCE;
        });
    }

    /** The query of one page of a collection's products (see {@link #loadCollectionProducts}). */
    public static c.w.a.a8 collectionPageQuery(String collectionId, final String cursor, SortOption sortOption) {
        // Page size is the cart count when it is positive, else 20, and never below 1: a count of
        // 0 gives 20.
        final int first = Math.max(1, AppUtils.getCartCount() > 0 ? AppUtils.getCartCount() : 20);
        final Object sortKey = collectionSortKey(sortOption);
        // Only an explicit true reverses the order.
        final boolean reverse = sortOption != null && Boolean.TRUE.equals(sortOption.reverse);
        return ProductRepository.buildQuery(root -> root.e(new c.w.b.a.e_2(collectionId), node -> {
            node.c("Collection");
            new c.w.a.i2(node.a).d(args -> {
                args.a("first");
                args.this$0.a.append(first);
                // Without a cursor, the first page.
                if (cursor != null) {
                    args.a("after");
                    c.w.b.a.g_2.a(args.this$0.a, cursor);
                }
                args.a("reverse");
                args.this$0.a.append(reverse);
                if (sortKey != null) {
                    args.a("sortKey");
                    args.this$0.a.append(sortKey);
                }
            }, ProductConnectionFields.INSTANCE);
            // Written after the products selection.
            node.a.append('}');
        }));
    }

    /** The collection sort key of a sort option (COLLECTION_DEFAULT when none). */
    public static Object collectionSortKey(SortOption option) {
        if (option == null || option.sortKey == null) {
            return c.w.a.c7.COLLECTION_DEFAULT;
        }
        // A value already of type c.w.a.c7 is used as is.
        if (option.sortKey instanceof c.w.a.c7) {
            return option.sortKey;
        }
        // Other sort keys are matched by name: CREATED_AT maps to CREATED, RELEVANCE to RELEVANCE,
        // and any other name to the constant of that name.
        String name = option.sortKey.toString();
        if (name.equals("CREATED_AT")) {
            return c.w.a.c7.CREATED;
        }
        if (name.equals("RELEVANCE")) {
            return c.w.a.c7.RELEVANCE;
        }
        try {
            return c.w.a.c7.valueOf(name);
        } catch (IllegalArgumentException unknown) {
            // An unknown name falls back to the default order.
            return c.w.a.c7.COLLECTION_DEFAULT;
        }
    }

    /** Fetches one product by its storefront id and stores it; the callback learns whether it was found. */
    public static void fetchProduct(c.w.b.a.e_2 productId, final app.evdavo.util.ResultCallback callback) {
        fetchProducts(Collections.singletonList(productId), callback);
    }

    /** Fetches products by their storefront ids and stores them; the callback learns whether any was found. */
    public static void fetchProducts(List<c.w.b.a.e_2> productIds, final app.evdavo.util.ResultCallback callback) {
        final c.w.a.a8 query = ProductRepository.buildQuery(root -> root.f(productIds, ProductNodeFields.INSTANCE));
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(response -> {
            c.w.a.b result = (c.w.a.b) response;
            Object nodes = result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a
                    ? ((c.w.b.a.a) ((c.w.a.b.b_2) result).a.b).c("nodes") : null;
            // No nodes, or none that convert, gives an empty list and a reported failure.
            RealmList products = ShopifyHelper.toProducts(nodes instanceof List ? (List) nodes : null);
            if (products.isEmpty()) {
                // The ids joined by commas go along as the request id.
                ErrorReporter.report(query, result, "Shopify", "getProductById", TextUtils.join(",", productIds));
                callback.onResult(false);
            } else {
                // True is reported once the save calls back, whatever the save's own outcome.
                ProductRepository.saveProducts(products, (success, args) -> callback.onResult(true));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * A currency change (store currencies): asks the storefront again for the given products,
     * variants and collections and stores the products with their prices in the chosen currency;
     * the callback is told on the main thread whether the storefront answered without errors.
     */
    public static void fetchCurrencyOptions(final app.evdavo.util.ResultCallback callback, ArrayList<c.w.b.a.e_2> ids) {
        c.w.a.a8 query = ProductRepository.buildQuery(new ProductEdgesWriter(ids));
        ((c.w.a.x9.f) BelritoApplication.instance.getGraphClient().c(query)).d(new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object response) {
                // Any answer with errors counts as failure, and nothing is stored then.
                final boolean ok = response instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) response).a.a;
                if (!ok) {
                    ErrorReporter.report("currency", response, "Shopify", "fetchCurrencyOptions", null);
                } else {
                    Object nodes = ((c.w.b.a.a) ((c.w.a.b.b_2) response).a.b).c("nodes");
                    // Stored without waiting, so the callback may run before the save finishes.
                    ProductRepository.saveProducts(ShopifyHelper.toProducts(nodes instanceof List ? (List) nodes : null), null);
                }
                // The callback runs on the main thread in both cases.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(ok);
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /** The tab bar screen's name for {@link #fetchCurrencyOptions}. */
    public static void loadCurrencies(app.evdavo.util.ResultCallback callback, ArrayList<c.w.b.a.e_2> ids) {
        fetchCurrencyOptions(callback, ids);
    }

    /**
     * A currency change (app-level multi-currency): reads the shop's currencies from the backend
     * again into the application and keeps the converter's rate from the app's currency to the chosen
     * one ("evdavoMCCurrencyRate", from the currencies' rates); the callback is told whether that worked.
     */
    public static void fetchAppCurrencies(final BaseCallback callback) {
        final StoreService service = new StoreService(context);
        try {
            new ConfigEndpointsApi(BelritoApplication.instance.apiClient).getInitialDataAsync(service.getLanguage(),
                    new Answer<InitialDataConfigDto>() {
                        @Override
                        public void done(final InitialDataConfigDto result, ApiException error) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        List<String> codes = new ArrayList<>();
                                        Double from = null;
                                        Double to = null;
                                        for (CurrencyDto currency : result.getCurrencies()) {
                                            codes.add(currency.code);
                                            // from is the rate of the app's current currency and
                                            // to that of the converter's; the last match wins.
                                            from = currency.code.equals(BelritoApplication.instance.getCurrencyCode()) ? currency.rate : from;
                                            to = currency.code.equals(FeatureFlags.getConverterCurrency()) ? currency.rate : to;
                                        }
                                        // The rate is kept only when both currencies are listed:
                                        // to / from, so rates 1.1 and 0.9 give about 0.818.
                                        if (from != null && to != null) {
                                            BelritoApplication.instance.preferences.edit().putFloat("evdavoMCCurrencyRate", (float) (to / from)).apply();
                                        }
                                        BelritoApplication.instance.availableCurrencies = codes;
                                        // The config is set before the price texts are rewritten
                                        // below.
                                        FeatureFlags.setConfig(result);
                                        // the stored products' price texts in the converted currency, as the cells show them
                                        Realm realm = Realm.getDefaultInstance();
                                        // All stored products' price texts are rewritten in one
                                        // transaction.
                                        realm.beginTransaction();
                                        for (Product product : realm.where(Product.class).findAll()) {
                                            ShopifyHelper.setPriceTexts(product);
                                        }
                                        realm.commitTransaction();
                                    }
                                    // Success means only that the backend answered.
                                    callback.onComplete(result != null);
                                }
                            });
                        }
                    });
        } catch (ApiException e) {
            callback.onComplete(false);
        }
    }

    /** The tab bar screen's name for {@link #fetchAppCurrencies}. */
    public static void loadMultiStoreCurrencies(BaseCallback callback) {
        fetchAppCurrencies(callback);
    }

    // ---- ids whose prices a currency change refetches -------------------------------------------

    /** Adds the ids of the stored products. */
    public static void addProductIds(ArrayList<String> ids) {
        for (Product product : Realm.getDefaultInstance().where(Product.class).findAll()) {
            addOnce(ids, product.getId());
        }
    }

    /** Adds the ids of the stored variants. */
    public static void addVariantIds(ArrayList<String> ids) {
        for (ProductVariant variant : Realm.getDefaultInstance().where(ProductVariant.class).findAll()) {
            addOnce(ids, variant.getId());
        }
    }

    /** Adds the ids of the stored collections. */
    public static void addCollectionIds(ArrayList<String> ids) {
        for (CategoryContent category : Realm.getDefaultInstance().where(CategoryContent.class).findAll()) {
            addOnce(ids, category.getId());
        }
    }

    /** The tab bar screen's name for {@link #addProductIds}. */
    public static void addStores(ArrayList<String> ids) {
        addProductIds(ids);
    }

    /** The tab bar screen's name for {@link #addVariantIds}. */
    public static void addLanguages(ArrayList<String> ids) {
        addVariantIds(ids);
    }

    /** The tab bar screen's name for {@link #addCollectionIds}. */
    public static void addCurrencies(ArrayList<String> ids) {
        addCollectionIds(ids);
    }

    public static void addOnce(ArrayList<String> ids, String id) {
        // Null ids and duplicates are skipped; insertion order is kept.
        if (id != null && !ids.contains(id)) {
            ids.add(id);
        }
    }

    /** An ApiCallback that answers once, with the result or the error. */
    public abstract static class Answer<T> implements ApiCallback<T> {
        public abstract void done(T result, ApiException error);

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Failures are only logged with their status; done gets a null result, which callers
            // read as failure.
            Log.i("MenuLoader", "backend call failed: " + statusCode);
            done(null, e);
        }

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Success passes a null error.
            done(result, null);
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
