package app.evdavo.util;

import android.content.Context;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.base.model.SocialStyle;
import app.data.model.AccountSettings;
import app.data.model.AppConfig;
import app.data.model.Cart;
import app.data.model.CategoryContent;
import app.data.model.Customer;
import app.data.model.FeatureConfig;
import app.data.model.MenuItem;
import app.data.model.PageContent;
import app.data.model.Product;
import app.data.model.ProductImage;
import app.data.model.ProductVariant;
import app.data.model.ProductVariant2;
import app.data.model.SettingsRecord;
import app.service.ResultListener;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

/**
 * The app's local data: settings, catalogue, pages, menu, customer and account, read from and written to
 * Realm. Lookups return null when nothing is stored; writes run in a transaction (joining the caller's
 * when one is open).
 */
public final class ProductRepository {

    /** The preference the app's language code is kept under (AppUtils reads it for the locale). */
    public static final String LANGUAGE_PREFERENCE = "languageCode";

    /**
     * This class has static helpers only.
     */
    private ProductRepository() {
    }

    // ---- storefront requests ------------------------------------------------------------------------

    /** A storefront query: the query root written by the definition, as the graph client sends it. */
    public static c.w.a.a8 buildQuery(c.w.a.b8 definition) {
        return c.w.a.Storefront.query(definition);
    }

    // ---- settings -------------------------------------------------------------------------------

    /** The app settings of the start-up config. */
    public static AppConfig getAppConfig(Realm realm) {
        return realm.where(AppConfig.class).findFirst();
    }

    /** The theme settings (home-screen kind, colours, product-detail switches, tab pages). */
    public static SettingsRecord getThemeSettings(Realm realm) {
        return realm.where(SettingsRecord.class).findFirst();
    }

    /** The drawer's social buttons, or null when the platform sent none. */
    public static SocialStyle getSocialStyle(Realm realm) {
        return realm.where(SocialStyle.class).findFirst();
    }

    /** How list images are cropped (SQUARE, FILL, FIT); "" before the settings are stored. */
    public static String getImageScale() {
        // This uses the calling thread's default Realm, unlike the getters that are handed one.
        AppConfig config = getAppConfig(Realm.getDefaultInstance());
        // A missing config and a missing value both give "", so callers can compare with "FIT"
        // without a null check.
        return config == null || config.getImageScale() == null ? "" : config.getImageScale();
    }

    /** The abandoned-cart reminder settings, or null when the platform sent none. */
    public static FeatureConfig getAbandonCartConfig() {
        // The type match is exact and case-sensitive; the result is null when no such feature was
        // stored.
        return Realm.getDefaultInstance().where(FeatureConfig.class).equalTo("type", "ABANDON_CART").findFirst();
    }

    // ---- catalogue ------------------------------------------------------------------------------

    public static Product getProduct(Realm realm, String id) {
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }

    public static Product getProductByHandle(Realm realm, String handle) {
        // Handles match ignoring case, so "Red-Shirt" finds "red-shirt"; ids match exactly.
        return realm.where(Product.class).equalTo("handle", handle, Case.INSENSITIVE).findFirst();
    }

    /** Every stored product, in the order they were first stored. */
    public static RealmResults<Product> getProducts(Realm realm) {
        return realm.where(Product.class).findAll();
    }

    public static RealmResults<Product> getFavoriteProducts(Realm realm) {
        return realm.where(Product.class).equalTo("isFavorite", true).findAll();
    }

    public static ProductVariant findVariant(Realm realm, String id) {
        return realm.where(ProductVariant.class).equalTo("id", id).findFirst();
    }

    /**
     * Stores the products (with their variants and images), replacing stored ones with the same id; a
     * product the shopper marked as favourite stays a favourite. Then tells the listener, with the stored
     * products as its one argument.
     */
    public static void saveProducts(List<Product> products, ResultListener listener) {
        Realm realm = Realm.getDefaultInstance();
        RealmList<Product> saved = new RealmList<>();
        write(realm, () -> {
            for (Product product : products) {
                // The favourite flag lives only in the stored copy, and copyToRealmOrUpdate would
                // overwrite it with the incoming value. So it is carried over first, which also
                // sets it on the caller's object.
                Product stored = getProduct(realm, product.getId());
                if (stored != null && stored.isFavorite()) {
                    product.setFavorite(true);
                }
                saved.add(realm.copyToRealmOrUpdate(product));
            }
        });
        // This is called after write(). When the caller had a transaction open, nothing is
        // committed yet at this point.
        if (listener != null) {
            listener.onResult(true, saved);
        }
    }

    public static CategoryContent getCategory(Realm realm, String id) {
        return realm.where(CategoryContent.class).equalTo("id", id).findFirst();
    }

    public static CategoryContent getCategoryByHandle(Realm realm, String handle) {
        return realm.where(CategoryContent.class).equalTo("handle", handle, Case.INSENSITIVE).findFirst();
    }

    /** The categories offered in the search filter: all stored ones. */
    public static RealmResults<CategoryContent> getFilterCategories(Realm realm) {
        return realm.where(CategoryContent.class).findAll();
    }

    /** Stores the categories (replacing ones with the same id), then tells the listener. */
    public static void saveCategories(List<CategoryContent> categories, ResultListener listener) {
        Realm realm = Realm.getDefaultInstance();
        RealmList<CategoryContent> saved = new RealmList<>();
        write(realm, () -> {
            for (CategoryContent category : categories) {
                // There is no favourite carry-over here: a stored category is replaced field for
                // field by the incoming one.
                saved.add(realm.copyToRealmOrUpdate(category));
            }
        });
        if (listener != null) {
            listener.onResult(true, saved);
        }
    }

    /** The page with this handle, or null when it is not stored. */
    public static PageContent getPageByHandle(String handle) {
        // The handle match here is case-sensitive, unlike the product and category lookups.
        return Realm.getDefaultInstance().where(PageContent.class).equalTo("handle", handle).findFirst();
    }

    public static MenuItem getMenuItem(Realm realm, String id) {
        return realm.where(MenuItem.class).equalTo("id", id).findFirst();
    }

    /**
     * Drops the stored catalogue (products, variants, images, categories, pages, menu), so the start-up
     * chain loads it again, for example for another store. Favourites go with it when
     * {@code keepFavorites} is false; the customer stays unless {@code dropCustomer}.
     */
    public static void reloadProducts(Realm realm, Context context, boolean keepFavorites, boolean dropCustomer) {
        // Deleting and re-adding happen in one transaction, so other threads see the old state or
        // the new one, never the gap.
        write(realm, () -> {
            RealmList<Product> favorites = new RealmList<>();
            if (keepFavorites) {
                favorites.addAll(getFavoriteProducts(realm));
            }
            // Carts are not cleared; getCartProducts skips variant ids that are no longer stored.
            realm.delete(Product.class);
            realm.delete(ProductVariant.class);
            realm.delete(ProductVariant2.class);
            realm.delete(ProductImage.class);
            realm.delete(CategoryContent.class);
            realm.delete(PageContent.class);
            realm.delete(MenuItem.class);
            if (dropCustomer) {
                realm.delete(Customer.class);
            }
            for (Product favorite : favorites) {
                realm.copyToRealmOrUpdate(favorite);
            }
        });
    }

    /**
     * The basket's lines: the stored variant of each variant id in the cart, in cart order (a variant the
     * catalogue does not hold is left out).
     */
    public static ArrayList<ProductVariant> getCartProducts() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<ProductVariant> lines = new ArrayList<>();
        // This walks the cart's keys, so the order follows the cart map and each variant appears
        // at most once.
        for (String variantId : BelritoApplication.instance.getCartItems().keySet()) {
            ProductVariant variant = findVariant(realm, variantId);
            // An id missing from the catalogue is dropped, so the list can be shorter than the
            // cart.
            if (variant != null) {
                lines.add(variant);
            }
        }
        return lines;
    }

    public static RealmResults<Cart> getCarts(Realm realm) {
        return realm.where(Cart.class).findAll();
    }

    // ---- customer and account -------------------------------------------------------------------

    public static Customer getCustomer(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    public static void saveCustomer(Realm realm, Customer customer) {
        write(realm, () -> realm.copyToRealmOrUpdate(customer));
    }

    /** Keeps the customer's access token and its expiry (creating the customer record when there is none). */
    public static void saveAccessToken(Realm realm, String accessToken, Date expiresAt) {
        write(realm, () -> {
            Customer customer = getCustomer(realm);
            if (customer == null) {
                customer = new Customer();
                // A new record gets id 1. No customer is stored yet, so it is the one getCustomer
                // finds next.
                customer.id = 1;
            }
            // On a stored customer these setters change the managed object, which needs the
            // transaction write() holds.
            customer.setAccessToken(accessToken);
            customer.setAccessTokenExpiresAt(expiresAt);
            realm.copyToRealmOrUpdate(customer);
        });
    }

    /** The account record (created on first use): the language the stored content is in. */
    public static AccountSettings getAccount(Realm realm) {
        // This reads like a getter but may write: it joins an open transaction, or else commits
        // its own.
        AccountSettings account = realm.where(AccountSettings.class).findFirst();
        if (account == null) {
            AccountSettings created = new AccountSettings();
            write(realm, () -> realm.copyToRealmOrUpdate(created));
            // The record is looked up again so the managed one is returned, not the unmanaged
            // template.
            account = realm.where(AccountSettings.class).findFirst();
        }
        return account;
    }

    /** Selects the app's language (the locale and the content requests use it). */
    public static void setLanguage(String languageCode) {
        // apply() updates the in-memory preference at once, so getLocale below already sees the
        // new code.
        BelritoApplication.instance.preferences.edit().putString(LANGUAGE_PREFERENCE, languageCode).apply();
        android.content.res.Resources resources = BelritoApplication.instance.getResources();
        // This copies the current configuration so that only the locale changes.
        android.content.res.Configuration configuration = new android.content.res.Configuration(resources.getConfiguration());
        configuration.setLocale(AppUtils.getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Records whether the selected language differs from the one the stored content is in; from now on the
     * content counts as being in the selected language.
     */
    public static void setLanguageChanged(Boolean changed) {
        Realm realm = Realm.getDefaultInstance();
        AccountSettings account = getAccount(realm);
        String selected = BelritoApplication.instance.preferences.getString(LANGUAGE_PREFERENCE, null);
        write(realm, () -> {
            // A null flag counts as false.
            account.setLanguageChanged(Boolean.TRUE.equals(changed));
            // An unset or empty selection keeps the stored language.
            if (selected != null && !selected.isEmpty()) {
                account.setLanguage(selected);
            }
        });
    }

    // ---- internals ------------------------------------------------------------------------------

    private static void write(Realm realm, Runnable change) {
        // Realm refuses a nested beginTransaction, so an open transaction is joined and left for
        // its owner to commit.
        boolean own = !realm.isInTransaction();
        if (own) {
            realm.beginTransaction();
        }
        try {
            change.run();
        } finally {
            if (own) {
                realm.commitTransaction();
            }
        }
    }
}
