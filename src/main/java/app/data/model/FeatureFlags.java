package app.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.commerce.base.model.CurrencyRounding;
import app.commerce.base.model.RoundingResult;
import app.core.base.model.LanguageOption;
import io.swagger.client.model.CurrencyDto;
import io.swagger.client.model.FeatureDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.LanguageDto;

/**
 * The feature and integration switches of the start-up config (features: MULTI_CURRENCY, LANGUAGE,
 * REGIONAL_LANGUAGE, CURRENCY_CONVERTER, ...; integrations: loyalty, search, filter, klaviyo,
 * zakeke, ...). {@code StoreService.setInitialData} hands the config in; before that every switch
 * is off.
 */
public class FeatureFlags {
    /**
     * Static and shared by the whole process. It is null until setConfig is called, and until then
     * every check reads as off.
     */
    public static InitialDataConfigDto config;

    public static void setConfig(InitialDataConfigDto initialData) {
        config = initialData;
    }

    public static FeatureDto getFeature(String type) {
        return find(config == null ? null : config.getFeatures(), type);
    }

    public static FeatureDto getIntegration(String type) {
        return find(config == null ? null : config.getIntegrations(), type);
    }

    private static FeatureDto find(List<FeatureDto> list, String type) {
        if (list == null || type == null) {
            return null;
        }
        for (FeatureDto feature : list) {
            // Types match ignoring case, so "loyalty" finds "LOYALTY". When a type is listed
            // twice, the first entry wins.
            if (feature != null && type.equalsIgnoreCase(feature.getType())) {
                return feature;
            }
        }
        return null;
    }

    public static boolean isFeatureEnabled(String type) {
        FeatureDto feature = getFeature(type);
        // A feature that is listed but disabled reads as off, just like an absent one.
        return feature != null && feature.isEnabled();
    }

    public static boolean isIntegrationActive(String type) {
        FeatureDto integration = getIntegration(type);
        return integration != null && integration.isEnabled();
    }

    /** A parameter of an integration, or null. */
    public static String getIntegrationSetting(String type, String key) {
        FeatureDto integration = getIntegration(type);
        // Null both when the integration is missing and when it lacks the key.
        return integration == null ? null : integration.getParam(key);
    }

    public static String getIntegrationValue(String type, String key) {
        return getIntegrationSetting(type, key);
    }

    /** A parameter holding JSON text (for example the size charts), or null. */
    public static String getIntegrationJson(String type, String key) {
        return getIntegrationSetting(type, key);
    }

    /** Whether an active integration is this provider (by its type or its "provider" parameter). */
    public static boolean isIntegrationProvider(String provider) {
        // provider must not be null, because equalsIgnoreCase is called on it.
        if (config == null || config.getIntegrations() == null) {
            return false;
        }
        for (FeatureDto integration : config.getIntegrations()) {
            // A disabled integration never counts, even when its type or provider matches.
            if (integration != null && integration.isEnabled()
                    && (provider.equalsIgnoreCase(integration.getType())
                    || provider.equalsIgnoreCase(integration.getParam("provider")))) {
                return true;
            }
        }
        return false;
    }

    /** App-level multi-currency: the app converts the store's prices itself (the currency converter). */
    public static boolean isAppMultiCurrency() { return isCurrencyConverterEnabled(); }

    /**
     * Same answer as isAppMultiCurrency: it follows the CURRENCY_CONVERTER feature, not
     * MULTI_CURRENCY.
     */
    public static boolean isMultiCurrencyEnabled() { return isAppMultiCurrency(); }

    public static boolean isLanguageEnabled() { return isFeatureEnabled("LANGUAGE"); }

    public static boolean isLanguageCurrencyEnabled() { return isFeatureEnabled("LANGUAGE_CURRENCY"); }

    public static boolean isRegionalLanguageEnabled() { return isFeatureEnabled("REGIONAL_LANGUAGE"); }

    public static boolean isCurrencyConverterEnabled() { return isFeatureEnabled("CURRENCY_CONVERTER"); }

    /** The currency prices are converted to: the one chosen in the app, else the converter's, or "" when none is set. */
    public static String getConverterCurrency() {
        // A non-empty saved choice wins over the converter's own currency.
        String chosen = com.belrito.BelritoApplication.instance.preferences.getString("evdavoMCSelectedCurrencyCode", null);
        if (!TextUtils.isEmpty(chosen)) {
            return chosen;
        }
        FeatureDto feature = getFeature("CURRENCY_CONVERTER");
        String currency = feature == null ? null : feature.getParam("currency");
        // Empty string, not null, when neither source sets a currency.
        return currency == null ? "" : currency;
    }

    /**
     * The rounding rules per converted currency: the currency converter's "roundingRules" parameter,
     * a JSON list of {currencyCode, rules:[{min, max, ending, decimalPoint}]}; null when none.
     */
    public static List<CurrencyRounding> getRoundingRules() {
        FeatureDto feature = getFeature("CURRENCY_CONVERTER");
        String json = feature == null ? null : feature.getParam("roundingRules");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the List element type that erasure would
            // otherwise drop.
            return new com.google.gson.Gson().fromJson(json,
                    new com.google.gson.reflect.TypeToken<List<CurrencyRounding>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Rounds a converted price by the first rule whose range holds it: up to the next amount ending
     * in the rule's ending (12.30 with ending 0.99 gives 12.99; with 0 gives 13). No matching rule
     * leaves the price and decimals as they are.
     */
    public static RoundingResult roundPrice(Double price, List<CurrencyRounding.Rule> rules, int decimalPoint) {
        if (price == null || rules == null) {
            return new RoundingResult(price, decimalPoint);
        }
        // Rules are tried in list order, so when ranges overlap the earlier rule applies.
        for (CurrencyRounding.Rule rule : rules) {
            if (rule.matches(price)) {
                // Example: 12.30 gives 12 + 0.99 = 12.99. For 12.995 that sum is below the price,
                // so it moves up to 13.99.
                double rounded = Math.floor(price) + rule.ending;
                // The 1e-9 margin keeps a price that already ends in the rule's ending, like
                // 12.99, from moving up a whole unit over a floating-point error.
                if (rounded < price - 1e-9) {
                    rounded += 1;
                }
                // The rule's own decimals if set; otherwise 0 for a whole-amount ending, else the
                // caller's decimals.
                int decimals = rule.decimalPoint != null ? rule.decimalPoint : (rule.ending == 0 ? 0 : decimalPoint);
                return new RoundingResult(rounded, decimals);
            }
        }
        return new RoundingResult(price, decimalPoint);
    }

    /** The default currency: the multi-currency parameter, else the config's default currency. */
    public static String getDefaultCurrency() {
        FeatureDto feature = getFeature("MULTI_CURRENCY");
        if (feature != null && !TextUtils.isEmpty(feature.getParam("defaultCurrency"))) {
            return feature.getParam("defaultCurrency");
        }
        if (config != null && config.getCurrencies() != null) {
            for (CurrencyDto currency : config.getCurrencies()) {
                // Boolean.TRUE.equals treats a null isDefault as not default.
                if (Boolean.TRUE.equals(currency.isDefault)) {
                    return currency.code;
                }
            }
            // When no currency is marked default, the first one listed is used; with an empty list
            // the result is null.
            if (!config.getCurrencies().isEmpty()) {
                return config.getCurrencies().get(0).code;
            }
        }
        return null;
    }

    /** The languages of the config, in its order. */
    public static List<LanguageOption> getLanguageOptions() {
        List<LanguageOption> options = new ArrayList<>();
        if (config != null && config.getLanguages() != null) {
            for (LanguageDto language : config.getLanguages()) {
                // Codes and names are copied as given, nulls included.
                options.add(new LanguageOption(language.getCode(), language.getName()));
            }
        }
        return options;
    }

    public static boolean isLoyaltyEnabled() { return isIntegrationActive("loyalty"); }

    /** Whether the active loyalty integration is this provider ("smile", "loyaltylion"). */
    public static boolean isLoyaltyProvider(String provider) {
        // provider must not be null; the match ignores case.
        return isLoyaltyEnabled() && provider.equalsIgnoreCase(getIntegrationSetting("loyalty", "provider"));
    }

    public static boolean isFilterIntegrationEnabled() { return isIntegrationActive("filter"); }

    public static boolean isSearchIntegrationEnabled() { return isIntegrationActive("search"); }

    public static boolean isKlaviyoEnabled() { return isIntegrationActive("klaviyo"); }

    /**
     * Tracking depends on the klaviyo integration alone.
     */
    public static boolean isTrackingEnabled() { return isKlaviyoEnabled(); }

    public static boolean isEventTrackingEnabled() { return isKlaviyoEnabled(); }

    public static boolean isZakekeEnabled() { return isIntegrationActive("zakeke"); }
}
