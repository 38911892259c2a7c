// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The start-up config of GET /api/config/initial-data (cached by the app as prefs "initialDataJson"). */
public class InitialDataConfigDto {
    public String appId;
    public String shopName;
    public String shopDomain;
    /** Whether the app is enabled; false = the app-disabled alert. */
    public Boolean appEnabled = Boolean.TRUE;
    public ThemeSettingsDto themeSettings;
    /** Menus by menuType: the drawer menu ("LEFT_MENU") and the tab bar ("TAB_MENU"). */
    public List<MenuDto> menus = new ArrayList<>();
    /** Showcase pages, opened by SHOWCASE menu items (item target = showcase id). */
    public List<ShowcaseDto> showcases = new ArrayList<>();
    public List<LanguageDto> languages = new ArrayList<>();
    public List<CurrencyDto> currencies = new ArrayList<>();
    public List<MultiStoreDto> stores = new ArrayList<>();
    /** Feature switches (type, status ENABLE/DISABLE, params). */
    public List<FeatureDto> features = new ArrayList<>();
    /** Integrations (review, loyalty, filter, search, ...), same shape as features. */
    public List<FeatureDto> integrations = new ArrayList<>();
    public List<PopupDto> popups = new ArrayList<>();
    public List<CountdownConfigDto> countdownConfigs = new ArrayList<>();
    /** The drawer's social buttons, or null. */
    public SocialDto social;

    public ThemeSettingsDto getThemeSettings() { return themeSettings; }

    public List<MenuDto> getMenus() { return menus; }

    /** The menu of one type ("LEFT_MENU", "TAB_MENU"), or null. */
    public MenuDto getMenu(String menuType) {
        for (MenuDto m : menus) if (menuType.equals(m.menuType)) return m;
        return null;
    }

    public List<ShowcaseDto> getShowcases() { return showcases; }

    public List<LanguageDto> getLanguages() { return languages; }

    /** The language codes, in order (what LanguageSetupRunnable matches against the device). */
    public ArrayList<String> getLanguageCodes() {
        ArrayList<String> codes = new ArrayList<>();
        for (LanguageDto l : languages) codes.add(l.code);
        return codes;
    }

    public List<CurrencyDto> getCurrencies() { return currencies; }

    public List<MultiStoreDto> getStores() { return stores; }

    public List<FeatureDto> getFeatures() { return features; }

    public List<FeatureDto> getIntegrations() { return integrations; }

    public List<PopupDto> getPopups() { return popups; }

    public List<CountdownConfigDto> getCountdownConfigs() { return countdownConfigs; }
}
