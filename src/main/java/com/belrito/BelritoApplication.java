package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.data.model.FeatureFlags;
import app.data.model.Product;
import app.data.model.ThemeConfig;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the state the screens share (session, cart, checkout, settings) and the
 * clients of the storefront and the backend.
 */
public class BelritoApplication extends Application {
    /**
     * All three statics refer to the same object and are set in onCreate; they are null before it
     * runs.
     */
    public static BelritoApplication instance;
    public static BelritoApplication app;
    public static BelritoApplication INSTANCE;

    /**
     * This is the same preferences object as sharedPreferences (see onCreate).
     */
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    // ---- Storefront client (sdk) ----
    private c.w.a.GraphClient graphClient;

    /**
     * The storefront client; shop domain and access token come from the settings (res/values/settings_sdk.xml),
     * the domain from the store chosen in the store list ("multiStoreSelectedStore") once the config lists it.
     */
    public synchronized c.w.a.GraphClient getGraphClient() {
        // The settings domain is the default, and a matching store's domain replaces it.
        String domain = getString(com.belrito.theme2.R.string.storefront_shop_domain);
        String storeId = preferences.getString("multiStoreSelectedStore", null);
        if (storeId != null && FeatureFlags.config != null && FeatureFlags.config.getStores() != null) {
            for (io.swagger.client.model.MultiStoreDto store : FeatureFlags.config.getStores()) {
                // The loop has no break, so when several stores share the id, the last one with a
                // domain wins.
                if (storeId.equals(store.id) && store.shopDomain != null) {
                    domain = store.shopDomain;
                }
            }
        }
        // The client is rebuilt only when the domain changes. The access token is read only when
        // the client is built. The method is synchronized so two threads cannot each build a
        // client.
        if (graphClient == null || !graphClient.shopDomain.equals(domain)) {
            graphClient = new c.w.a.GraphClient(domain, getString(com.belrito.theme2.R.string.storefront_access_token));
        }
        return graphClient;
    }

    // ---- Shared screen state (core) ----
    /** Theme of the screens: AppUtils finds com.belrito.theme2.* by this name. */
    public String themeName = "theme2";
    /** Font set of the theme (TYPE1..TYPE21, TYPE30..TYPE32); null uses the base fonts. */
    public String themeType;
    public boolean localeSelectionEnabled;
    /** The menu changed while a main screen was hidden: it reloads its menu on resume. */
    public boolean menuChanged;
    public boolean menuUpdated;
    public boolean isSwitchingTab;
    public ArrayList<Object> cachedItems = new ArrayList<>();
    public HashMap<String, Object> sessionCache = new HashMap<>();
    /** Language codes the shop offers; filter values chosen on the filter screen. */
    public ArrayList<String> languages = new ArrayList<>();
    public ArrayList<String> filterValues = new ArrayList<>();
    /** Currency the prices are shown in, and the currencies the shop sells in. */
    public String currencyCode;
    public List<String> availableCurrencies = new ArrayList<>();

    /** Whether a customer is signed in (one flag; see setLoggedIn). */
    public Boolean isLoggedIn = Boolean.FALSE;
    public ArrayList<Object> customerOrders = new ArrayList<>();
    public String loyaltyAuthToken;
    public String loyaltyAuthDate;
    public String previewToken;
    public String previewShopId;
    public String previewAppId;
    public String previewUserId;

    /** Cart: quantity per variant id, in the order the variants were added; kept in the preferences. */
    private final LinkedHashMap<String, Integer> cartItems = new LinkedHashMap<>();
    public int checkoutStep;
    public boolean hasCheckoutItems;
    /** Discount code typed or taken from a showcase; discountApplied once the storefront accepted it. */
    public String discountCode = "";
    public boolean discountApplied;
    public boolean discountVerified;
    public Object appliedDiscount;
    public boolean cartRefreshDisabled;
    public Object selectedShippingRate;
    public Object selectedPaymentMethod;
    public double shippingPrice = -1;
    public boolean isShippingSelected;
    public boolean isAddressSelected;
    public Object giftCard;
    public boolean isGiftCardApplied;
    public double giftCardAmount;

    /** Chat rooms and the messages of the open room. */
    private final ArrayList<Object> chatRooms = new ArrayList<>();
    private final ArrayList<Object> chatMessages = new ArrayList<>();
    /** The storefront checkout of the cart (null until the basket created one). */
    public c.w.a.g0 checkout;
    /** The order note of a checkout dropped for another currency, until the basket's next checkout carries it. */
    public String orderNote;
    /** Shipping address chosen for the checkout. */
    public c.w.a.y4 selectedAddress;
    /** Products the customer opened, oldest first (the detail screen moves a reopened one to the end). */
    public ArrayList<Product> recentProducts = new ArrayList<>();
    /** Countdown configs by code (a collection id: AppUtils.hasItemWithCode/findByCode) and the backend's categories. */
    public List<ThemeConfig> themeConfigs = new ArrayList<>();
    public List<CategoryDto> categories = new ArrayList<>();
    /** The pop-ups of the start-up config, as stored in Realm (MenuLoader fills it; showPendingAlerts shows them). */
    public io.realm.RealmList<app.commerce.base.model.Popup> popups = new io.realm.RealmList<>();
    /** The backend client (base path and API key from res/values/settings.xml) and the token its calls send. */
    public io.swagger.client.ApiClient apiClient;
    public String apiKey;
    public String apiToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set first, so code started further down can reach the application
        // through them.
        instance = this;
        app = this;
        INSTANCE = this;
        // The preferences must be set before the reads below; restoreCart reads them without a
        // null check.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences = preferences;
        currencyCode = preferences.getString("selectedCurrencyCode", null);
        // On start the saved discount code becomes the current code.
        discountCode = getSavedDiscountCode();
        restoreCart();
        // a customer signed in on an earlier run is still signed in (signing out clears the token)
        setLoggedIn(!preferences.getString("shopifyToken", "").isEmpty());
        com.google.firebase.FirebaseApp.initializeApp(this);
        apiKey = getString(com.belrito.theme2.R.string.backend_api_key);
        apiToken = getString(com.belrito.theme2.R.string.backend_api_token);
        apiClient = new io.swagger.client.ApiClient().setBasePath(getString(com.belrito.theme2.R.string.backend_base_url));
        // The backend client gets its base path and key before anything else in the app can call
        // it.
        apiClient.setApiKey(apiKey);
        // monitoring session, as the SDK's build(app).run(key) starts it
        session = new app.session.SessionHandler(this, new app.session.core.SessionOptions(
                getString(com.belrito.theme2.R.string.appspector_api_key)));
        session.start();
    }

    /** The monitoring session (app.session), started in onCreate. */
    public app.session.SessionHandler session;

    @Override
    public void onTerminate() {
        // session is null if onCreate failed before starting it.
        if (session != null) session.stop();
        super.onTerminate();
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeType() {
        return themeType;
    }

    /** The currency prices are shown in: the chosen one, else the shop's default. */
    public String getCurrencyCode() {
        // The order is the chosen code, then the saved preference, then the shop default. For
        // example, an empty field with "EUR" saved gives "EUR" even before the field is filled.
        if (currencyCode == null || currencyCode.isEmpty()) {
            String saved = preferences != null ? preferences.getString("selectedCurrencyCode", null) : null;
            if (saved != null && !saved.isEmpty()) {
                return saved;
            }
            return FeatureFlags.getDefaultCurrency();
        }
        return currencyCode;
    }

    public void setLoggedIn(Boolean loggedIn) {
        // A null argument counts as signed out, so isLoggedIn is never null.
        isLoggedIn = loggedIn != null ? loggedIn : Boolean.FALSE;
    }

    // ---- Cart quantities ----

    /** Quantity per variant id of the cart (the live map; change it through setCartQuantity/addToCart). */
    public Map<String, Integer> getCartItems() {
        // Changes made straight to this map skip saveCart and are lost on the next start.
        return cartItems;
    }

    /** Sets the quantity of a variant; 0 or less takes it out of the cart. */
    public void setCartQuantity(String variantId, int quantity) {
        if (variantId == null) {
            return;
        }
        // Zero or less removes the line. For example, addToCart(id, -3) on a quantity of 2 removes
        // the variant.
        if (quantity <= 0) {
            cartItems.remove(variantId);
        } else {
            cartItems.put(variantId, quantity);
        }
        saveCart();
    }

    /** Adds to the quantity of a variant already in the cart (or puts it in). */
    public void addToCart(String variantId, int quantity) {
        Integer current = variantId != null ? cartItems.get(variantId) : null;
        // A null variantId reaches setCartQuantity, which ignores it.
        setCartQuantity(variantId, (current != null ? current : 0) + quantity);
    }

    /** Total number of items in the cart. */
    public int getCartCount() {
        int count = 0;
        for (Integer quantity : cartItems.values()) {
            count += quantity;
        }
        return count;
    }

    private void saveCart() {
        // Changes made before onCreate are kept in memory only.
        if (preferences == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> line : cartItems.entrySet()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            // The stored text is one "id<TAB>quantity" line per variant in cart order, for example
            // "v1\t2\nv2\t1".
            text.append(line.getKey()).append('\t').append(line.getValue());
        }
        preferences.edit().putString("cartQuantities", text.toString()).apply();
    }

    private void restoreCart() {
        // The map is cleared first, so restoring replaces the cart and never merges into it.
        cartItems.clear();
        String text = preferences.getString("cartQuantities", "");
        for (String line : text.split("\n")) {
            // lastIndexOf finds the quantity after the last tab, so an id that contains a tab
            // still reads back whole.
            int tab = line.lastIndexOf('\t');
            // An empty saved text, or a line without a tab or with an empty id, is skipped.
            if (tab > 0) {
                try {
                    int quantity = Integer.parseInt(line.substring(tab + 1));
                    // Lines with zero or negative quantities are dropped, which keeps the rule of
                    // setCartQuantity.
                    if (quantity > 0) {
                        cartItems.put(line.substring(0, tab), quantity);
                    }
                } catch (NumberFormatException ignored) {
                    // a damaged line is dropped
                }
            }
        }
    }

    // ---- Discount and gift card ----

    public void setDiscountCode(String code) {
        // Null becomes "", so discountCode is never null after this call.
        discountCode = code != null ? code : "";
    }

    /** Keeps the code for the next start (the code field itself is set with setDiscountCode). */
    public void saveDiscountCode(String code) {
        // The preferences must be set, so this must not be called before onCreate.
        preferences.edit().putString("discountCode", code != null ? code : "").apply();
    }

    public String getSavedDiscountCode() {
        // Before onCreate this returns "".
        return preferences != null ? preferences.getString("discountCode", "") : "";
    }

    /** While the basket refreshes the checkout itself, discount results must not refresh it again. */
    public boolean isCartRefreshDisabled() {
        return cartRefreshDisabled;
    }

    public void setGiftCard(Object card) {
        giftCard = card;
        // The applied flag always follows whether a card is set.
        isGiftCardApplied = card != null;
    }

    // ---- Chat ----

    public List<Object> getChatRooms() {
        // These are the live lists; callers change them in place.
        return chatRooms;
    }

    public List<Object> getChatMessages() {
        return chatMessages;
    }

    /** The recently viewed products (never null). */
    public ArrayList<Product> getRecentlyViewedProducts() {
        // The list is recreated if something set the public field to null.
        if (recentProducts == null) {
            recentProducts = new ArrayList<>();
        }
        return recentProducts;
    }
}
