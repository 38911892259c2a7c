/*
 * Static helpers for a storefront Android app. Most methods read theme colours, fonts and flags
 * from the stored app config and theme settings in the default Realm, or read shared preferences
 * and mutable fields on the application singleton, and they assume both are ready. Cart, checkout
 * and session helpers change quantities and flags on that singleton and post EventBus events so
 * screens can react. A family of Base64 helpers turns numeric ids into storefront global ids and
 * back. Network helpers register the device for push and back-in-stock alerts through the
 * generated API client; the others build dialogs, web-view HTML and intents.
 */
package app.evdavo.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.commerce.base.ColorIds;
import app.commerce.base.DrawableIds;
import app.commerce.base.LayoutIds;
import app.commerce.base.StringIds;
import app.commerce.base.StyleIds;
import app.commerce.base.ViewIds;
import app.data.model.AnalyticsEvent;
import app.data.model.Cart;
import app.data.model.CartLine;
import app.commerce.base.model.CurrencyRounding;
import app.data.model.Customer;
import app.data.model.FeatureConfig;
import app.data.model.FeatureFlags;
import app.data.model.FontStyle;
import app.data.model.MenuItem;
import app.data.model.PickUpLocation;
import app.commerce.base.model.Popup;
import app.data.model.Product;
import app.data.model.ProductVariant;
import app.commerce.base.model.RgbColor;
import app.commerce.base.model.RoundingResult;
import app.data.model.ProductVariant2;
import app.data.model.SettingsRecord;
import app.data.model.SortOption;
import app.data.model.ThemeConfig;
import app.commerce.base.model.event.CartChangedEvent;
import app.commerce.base.model.event.LoggedOutEvent;
import app.commerce.base.model.event.VariantPickerEvent;
import app.base.model.filter.FilterOption;
import com.belrito.base.model.tracking.CustomerProperties;
import com.belrito.base.model.tracking.NotifyMeProperties;
import app.service.ErrorReporter;
import app.service.ResultCallback;
import app.service.ResultListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.service.AbandonCartBroadcast;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.DeviceDto;
import io.swagger.client.model.InformMeDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.realm.RealmResults;

import org.json.JSONObject;

/**
 * Utility methods used to the mobile app.
 */
public class AppUtils {

    /**
     * Shared, unsynchronised static. callPhone writes the number it could not dial here when
     * CALL_PHONE is not granted, and each such call overwrites the previous value.
     */
    public static String pendingPhoneNumber;

    /**
     * Builds the app-chosen locale from the saved languageCode preference and returns null when
     * none is saved. A tag like "pt-BR" gives language pt and country BR. A bare tag borrows the
     * device country, so "fr" on an en_CA device gives fr_CA.
     */
    public static Locale getLocale() {
        String localeTag = BelritoApplication.instance.preferences.getString("languageCode", "");
        if (TextUtils.isEmpty(localeTag)) {
            return null;
        } else {
            // Only the first two hyphen-separated parts are used. For "zh-Hant-TW" the result is
            // language zh with country Hant, and TW is dropped.
            if (localeTag.contains("-")) {
                return new Locale(localeTag.split("-")[0], localeTag.split("-")[1]);
            } else {
                return new Locale(localeTag, AppUtils.getDeviceLocale().getCountry());
            }
        }
    }

    /**
     * Wraps result and callback in a PostResultRunnable and queues it on the main looper. The
     * method returns at once and never waits for the runnable, so it can be called from any
     * thread.
     */
    public static void postToMainThread(final String result, final ResultListener callback) {
        new Handler(Looper.getMainLooper())
                .post(new PostResultRunnable(result, callback));
    }

    /**
     * API 24 and later expose a locale list, and its first, preferred entry is taken. Older
     * versions have only the single deprecated locale field.
     */
    public static Locale getDeviceLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            return BelritoApplication.instance.getResources().getConfiguration().locale;
        }
    }

    /**
     * Joins language and country with a hyphen, for example "en-US". A locale with no country
     * still ends in a hyphen, as in "en-".
     */
    public static String getLocaleTag() {
        return getDeviceLocale().getLanguage() + "-" + getDeviceLocale().getCountry();
    }

    /**
     * Returns early while no app config is stored in Realm. Otherwise it asks Firebase for the
     * instance id asynchronously. The outcome goes to the shared success or failure listener
     * singletons, not back to the caller.
     */
    public static void refreshPushToken() {
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) == null) {
            return;
        }
        FirebaseInstanceId.getInstance(com.google.firebase.FirebaseApp.getInstance()).getInstanceId()
                .addOnSuccessListener(TokenSuccessListener.INSTANCE)
                .addOnFailureListener(TokenFailureListener.INSTANCE);
    }

    /**
     * Formats price with exactly decimalPoint fraction digits and thousands grouping, then puts
     * the currency symbol resolved from sign in front. Example: price "1234.5", decimalPoint 2 and
     * sign "EUR" give "€ 1,234.50" in an English default locale. Separators follow the default
     * locale because DecimalFormat is built from it.
     */
    public static String formatPrice(Object price, int decimalPoint, String sign) {
        String pattern = "#0.00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setMaximumFractionDigits(decimalPoint);
        decimalFormat.setMinimumFractionDigits(decimalPoint);
        decimalFormat.setGroupingSize(3);
        decimalFormat.setGroupingUsed(true);
        String formattedString;
        // String prices pass through parseDoubleSafe, so an empty or unparseable string formats as
        // 0. Other objects go straight to DecimalFormat, which throws IllegalArgumentException for
        // anything that is not a Number.
        if (price instanceof String) {
            formattedString = decimalFormat.format(parseDoubleSafe((String) price));
        } else {
            formattedString = decimalFormat.format(price);
        }
        // sign is first tried as an ISO currency code. If it is not one, for example a ready-made
        // symbol like "MT", Currency.getInstance throws and sign is kept unchanged.
        try {
            Currency currency = Currency.getInstance(sign);
            String currencysymbol = currency.getSymbol();
            // When the default locale has no symbol for MZN or MMK, getSymbol returns the code
            // itself, and these two are swapped for their short local symbols.
            if (currencysymbol.equals("MZN")) {
                sign = "MT";
            } else if (currencysymbol.equals("MMK")) {
                sign = "K";
            } else {
                sign = currencysymbol;
            }
        } catch (Exception e) {
        }
        // The symbol always leads and is separated from the amount by exactly one space, whatever
        // the locale's usual layout.
        return String.format("%s %s", sign, formattedString);
    }

    /**
     * Persists the handle and formatted address of the chosen pickup location with synchronous
     * commits. A null location does nothing. An empty handle or address is skipped, which leaves
     * any earlier value in place instead of clearing it; clearPickUpPrefs is the way to blank
     * both.
     */
    public static void savePickUpLocation(PickUpLocation selectedPickUpLocation) {
        // save to shared prefs
        if (selectedPickUpLocation != null) {
            if (!TextUtils.isEmpty(selectedPickUpLocation.getHandle())) {
                BelritoApplication.instance.preferences.edit().putString("selectedPickUpHandle", selectedPickUpLocation.getHandle()).commit();
            }
            if (selectedPickUpLocation.getAddress() != null) {
                if (!TextUtils.isEmpty(selectedPickUpLocation.getAddress().getFormatted())) {
                    BelritoApplication.instance.preferences.edit().putString("selectedPickUpAddress", selectedPickUpLocation.getAddress().getFormatted()).commit();
                }
            }
        }
    }

    /** A storefront id decoded from Base64 (its gid); a value that is not Base64 is returned as it is. */
    public static String decodeId(String id) {
        // Base64.decode reports malformed input with IllegalArgumentException, a RuntimeException,
        // which this catch covers. Input that happens to be valid Base64 is always decoded, even
        // if it was never meant as an encoded id.
        try {
            return new String(android.util.Base64.decode(id, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return id;
        }
    }

    /**
     * Forgets the stored checkout. lastCheckoutId is set to an empty string rather than removed,
     * both pickup keys are blanked, the delivery type key is removed, and the in-memory
     * checkoutStep goes back to 0. Each write is its own synchronous commit.
     */
    public static void clearCheckout() {
        BelritoApplication.instance.preferences.edit().putString("lastCheckoutId", "").commit();
        clearPickUpPrefs();
        BelritoApplication.instance.preferences.edit().remove("checkoutDeliveryType").commit();
        BelritoApplication.instance.checkoutStep = 0;
    }

    /**
     * Quick-add from a product list. Products that need an option choice, and unavailable ones,
     * are handed off through a VariantPickerEvent. Otherwise one unit of the first variant is
     * added or incremented in the cart map, analytics are logged, the device vibrates and an
     * added-to-cart dialog appears. The direct path always adds a single unit; quantity and
     * selectedOptions travel only in the picker event.
     */
    public static void addProductToCart(Context context,
                                        Product product,
                                        int quantity,
                                        String[] selectedOptions) {
        //Refresh reference
        product = ProductRepository.getProduct(io.realm.Realm.getDefaultInstance(), product.getId());
        // The product has just been reloaded from Realm by id, so this check sees the stored copy.
        // With no variant list there is nothing to add or pick, and the call ends silently.
        if (product.getVariants() == null) {
            return;
        }
        // The picker is needed when there are two or more variants, or a single variant whose
        // first selected option has a non-empty value. Example: one variant with no selected
        // options goes to the direct add, while one variant whose first option value is "M" goes
        // to the picker.
        if (product.getVariants() != null
                && (product.getVariants().size() > 1
                || (product.getVariants().size() == 1
                && product.getVariants().get(0).getSelectedOptions() != null
                && product.getVariants().get(0).getSelectedOptions().size() > 0
                && !TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue())
        ))) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VariantPickerEvent(product.getId(),
                    quantity, selectedOptions));
        } else {
            // An available product is added here; an unavailable one goes to the picker in the
            // final else, carrying the original quantity and options.
            if (product.isAvailable()) {
                // RecentTracker is told about a one-unit add before the cart map is changed.
                RecentTracker.getInstance().addToCart(product, product.getVariants().get(0), 1);
                ProductVariant variant =
                        product.getVariants().get(0);
                if (variant != null) {
                    // Passing -1 selects vibrate's 100 ms default.
                    vibrate(context, -1);
                    // The cart map is keyed by variant id and holds an Integer quantity. A present
                    // key means the variant already has a cart line.
                    if (BelritoApplication.instance.getCartItems().get(variant.getId()) != null) {
                        int currentQuantity =
                                (Integer) BelritoApplication.instance.getCartItems().get(variant.getId());
                        // Each option value is appended as "-value", so a variant titled "Shirt"
                        // with options Red and M is logged as "Shirt-Red-M".
                        StringBuilder selectQ = new StringBuilder();
                        for (ProductVariant2 att : variant.getSelectedOptions()) {
                            selectQ.append("-" + att.getValue());
                        }
                        // Analytics are sent only when the variant has price info and a title. The
                        // numeric variant id comes from decodeVariantIdFromToken, so a variant id
                        // that does not decode to digits throws from here.
                        if (variant.getPriceInfo() != null &&
                                !TextUtils.isEmpty(variant.getProductTitle())) {
                            AnalyticsTracker.getInstance().logAddToCart(decodeVariantIdFromToken(new c.w.b.a.e_2(variant.getId()))
                                            + "",
                                    String.format("%s%s", variant.getProductTitle(), selectQ.toString()),
                                    variant.getPrice(), 1);
                            AnalyticsTracker.getInstance().logAddToCartValue(String.valueOf(decodeVariantIdFromToken(new c.w.b.a.e_2(
                                    variant.getId()))), String.format("%s%s",
                                    variant.getProductTitle(), selectQ.toString()),
                                    variant.getCurrencyCode(), variant.getPrice());
                        }
                        // Incrementing an existing line posts no CartChangedEvent. Only the
                        // new-line branch below posts one.
                        BelritoApplication.instance.setCartQuantity(variant.getId(),
                                currentQuantity + 1);
                    } else {
                        StringBuilder selectQ = new StringBuilder();
                        for (ProductVariant2 att : variant.getSelectedOptions()) {
                            selectQ.append("-" + att.getValue());
                        }
                        if (variant.getPriceInfo() != null &&
                                !TextUtils.isEmpty(variant.getProductTitle())) {
                            AnalyticsTracker.getInstance().logAddToCart(decodeVariantIdFromToken(
                                    new c.w.b.a.e_2(variant.getId()))
                                            + "",
                                    String.format("%s%s", variant.getProductTitle(), selectQ.toString()),
                                    variant.getPrice(), 1);
                            AnalyticsTracker.getInstance().logAddToCartValue(String.valueOf(
                                    decodeVariantIdFromToken(
                                            new c.w.b.a.e_2(
                                                    variant.getId()))), String.format("%s%s",
                                    variant.getProductTitle(), selectQ.toString()), variant.getCurrencyCode(),
                                    variant.getPrice());
                        }
                        // A new line starts at quantity 1, and the CartChangedEvent tells
                        // subscribers that the set of lines has changed.
                        BelritoApplication.instance.setCartQuantity(variant.getId(), 1);

                        org.greenrobot.eventbus.EventBus.getDefault().post(new CartChangedEvent());
                    }
                    // Both add branches end with the same added-to-cart confirmation.
                    AlertDialogBuilder aDBuilder = new AlertDialogBuilder(context);
                    aDBuilder.showAddedToCart();
                }
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new VariantPickerEvent(product.getId(), quantity, selectedOptions));
            }
        }
    }

    /**
     * Chooses the label shown for a variant from theme settings. isTitle picks showTitleOnDetail
     * over showTitleOnList to decide whether the title shows, and showOptions decides whether the
     * option text shows. A null setting counts as false, and a null variant gives null.
     */
    public static String buildVariantTitle(ProductVariant variant,
                                           boolean isTitle,
                                           boolean showOnlyOptions) {

        if (variant == null) {
            return null;
        }
        // Theme settings must be stored; the flags below are read from them without a null check.
        SettingsRecord settings = ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance());
        boolean showTitle;
        if (isTitle) {
            showTitle = settings.getShowTitleOnDetail() != null ? settings.getShowTitleOnDetail() : false;
        } else {
            showTitle = settings.getShowTitleOnList() != null ? settings.getShowTitleOnList() : false;
        }
        boolean showOptions = settings.getShowOptions() != null ? settings.getShowOptions() : false;

        String optionText = variant.getOptionText();
        String titleText = variant.getTitleText();

        // With neither part enabled there is no label at all.
        if (!showTitle && !showOptions) {
            return null;
        }
        // With both enabled the result is "title - options", or whichever part is non-empty, or
        // null when both are empty. Example: "Shirt" and "Red / M" give "Shirt - Red / M".
        if (showTitle && showOptions) {
            if (!TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(optionText)) {
                return titleText + " - " + optionText;
            } else if (TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(optionText)) {
                return optionText;
            } else if (!TextUtils.isEmpty(titleText) && TextUtils.isEmpty(optionText)) {
                return titleText;
            }
            return null;
        } else {
            // With only options enabled, the option text is returned only when showOnlyOptions
            // asks for it, and it is returned as stored, which may be empty or null.
            if (!showTitle) {
                if (showOnlyOptions) {
                    return optionText;
                }
                return null;
            }
            // With only the title enabled, a non-empty title is returned and anything else gives
            // null.
            if (!TextUtils.isEmpty(titleText)) {
                return titleText;
            }
            return null;
        }
    }

    /**
     * Dials straight away when CALL_PHONE is granted. Otherwise it stores the number in
     * pendingPhoneNumber and runs runnable instead of dialling; runnable must be non-null on that
     * path.
     */
    public static void callPhone(Activity activity, Runnable runnable, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        } else {
            pendingPhoneNumber = phoneNumber;
            runnable.run();
        }
    }

    /**
     * Formats with the default locale as a medium date plus a short time. A null date, or any
     * formatting exception, gives an empty string.
     */
    public static String formatDateTime(Date date) {
        String formatted = "";
        if (date == null) {
            return formatted;
        }
        try {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            formatted = df.format(date);
        } catch (Exception e) {
        }
        return formatted;
    }

    /**
     * Resets every checkout-related field on the application singleton, then calls clearCheckout.
     * A null accessToken also drops the applied discount and the discount code. With a token those
     * two survive, but discountApplied is still set to false.
     */
    public static void clearSession(@Nullable String accessToken) {
        if (accessToken == null) {
            BelritoApplication.instance.appliedDiscount = null;
            BelritoApplication.instance.setDiscountCode("");
        }
        BelritoApplication.instance.discountApplied = false;
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.selectedShippingRate = null;
        // -1 is the same shipping price value that signOut writes when it resets shipping.
        BelritoApplication.instance.shippingPrice = -1;
        BelritoApplication.instance.isShippingSelected = false;
        BelritoApplication.instance.isAddressSelected = false;
        BelritoApplication.instance.selectedAddress = null;
        BelritoApplication.instance.selectedPaymentMethod = null;
        BelritoApplication.instance.setGiftCard(null);
        BelritoApplication.instance.isGiftCardApplied = false;
        BelritoApplication.instance.giftCardAmount = 0;
        AppUtils.clearCheckout();
    }

    /**
     * True only for the exact preview package name. Unlike isNotPreviewBuild, it does not match
     * the second, test preview package.
     */
    public static boolean isPreviewApp() {
        return "co.brightcart.preview".equals(BelritoApplication.instance.getPackageName());
    }

    /**
     * False for either of the two preview package names and true for every other package, so it is
     * not simply the negation of isPreviewApp.
     */
    public static boolean isNotPreviewBuild() {
        return !"co.brightcart.preview".equals(BelritoApplication.instance.getPackageName())
                && !"co.brightcart.previewtest".equals(BelritoApplication.instance.getPackageName());
    }

    /**
     * Reverses encodeProductId: Base64-decode, then strip the product gid prefix, leaving the
     * numeric id as text. Invalid Base64 throws IllegalArgumentException out of this method,
     * unlike decodeId. Text that decodes but lacks the prefix is returned whole.
     */
    public static String decodeProductId(String id) {
        byte pId[] = Base64.decode(id, Base64.DEFAULT);
        String decodeString = null;
        try {
            decodeString = new String(pId, "UTF-8");
            decodeString = decodeString.replace("gid://shopify/Product/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodeString = null;
        }
        return decodeString;
    }

    /**
     * Builds the product gid from a numeric id and Base64-encodes it without line breaks. getBytes
     * uses the platform default charset, which is UTF-8 on Android. Any exception gives an empty
     * string.
     */
    public static String encodeProductId(String id) {
        String productId = "gid://shopify/Product/" + id;
        try {
            byte[] data = productId.getBytes();
            return new String(Base64.encode(data, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as encodeProductId but with the variant gid prefix. NO_WRAP matters because the DEFAULT
     * flag appends a newline, which would then be part of the id string.
     */
    public static String encodeVariantId(String id) {
        String productId = "gid://shopify/ProductVariant/" + id;
        try {
            byte[] data = productId.getBytes();
            return new String(Base64.encode(data, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Decodes a Base64 variant gid to its bare id. When the decoded text is not a variant gid, it
     * is returned with nothing stripped. A null variantId or invalid Base64 throws.
     */
    public static String decodeVariantId(String variantId) {
        byte pId[] = Base64.decode(variantId.toString(), Base64.DEFAULT);
        String decodeString = variantId;
        try {
            decodeString = new String(pId, "UTF-8");
            decodeString = decodeString.replace("gid://shopify/ProductVariant/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeString;
    }

    /**
     * Numeric form of a variant id taken from the token's a field: decode, strip the variant
     * prefix, then parse as a long. Example: the Base64 of the prefix followed by 4567 yields
     * 4567L. Decoded text that is not all digits throws NumberFormatException to the caller.
     */
    public static long decodeVariantIdFromToken(c.w.b.a.e_2 variantId) {
        byte pId[] = Base64.decode(variantId.a, Base64.DEFAULT);
        String decodeString =
                null;
        long variantIdLong = 0;
        try {
            decodeString = new String(pId, "UTF-8");
            decodeString = decodeString.replace("gid://shopify/ProductVariant/", "");
            variantIdLong = Long.parseLong(decodeString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return variantIdLong;

    }

    /**
     * Same steps as decodeVariantIdFromToken but with the product prefix, so it expects a product
     * gid and parses the remaining digits.
     */
    public static long decodeProductIdFromToken(c.w.b.a.e_2 variantId) {
        byte pId[] = Base64.decode(variantId.a, Base64.DEFAULT);
        String decodeString = null;
        long productIdLong = 0;
        try {
            decodeString = new String(pId, "UTF-8");
            decodeString = decodeString.replace("gid://shopify/Product/", "");
            productIdLong = Long.parseLong(decodeString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return productIdLong;
    }

    /**
     * Registers this device for push notifications. It fills a DeviceDto with device, app, locale,
     * network, timezone and customer details and sends it asynchronously. It is skipped when the
     * push token or the API token is empty, or when the push token is the literal "BLACKLISTED".
     */
    public static void subscribeNotifications(String deviceToken) {
        String pName = BelritoApplication.instance.getPackageName();
        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(BelritoApplication.instance.apiToken)) {
            return;
        }
        if ("BLACKLISTED".equals(deviceToken)) {
            return;
        }
        NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
        BelritoApplication.instance.apiClient.l(BelritoApplication.instance.apiToken);
        // Identity comes from the stored Customer when one exists. Otherwise only an email saved
        // in preferences is sent, and userCode stays null.
        String email = null, userCode = null;
        Customer customer = ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance());
        if (customer != null) {
            email = customer.getEmail();
            userCode = customer.getUserCode();
        } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
            email = BelritoApplication.instance.preferences.getString("email", "");
        }
        // ANDROID_ID identifies the device here. unsubscribeNotifications and the back-in-stock
        // request send the same value, so all three must use the same source.
        String deviceId = getAndroidId();
        DeviceDto deviceObject = new DeviceDto();
        deviceObject.e(false);
        deviceObject.c(deviceId);
        deviceObject.s(deviceToken);
        deviceObject.q(pName);
        deviceObject.p(userCode);
        deviceObject.o(email);
        deviceObject.a(getAppVersionName());
        deviceObject.b(Build.MODEL);
        String interName = "";
        try {
            // first non-loopback IPv4 address of any interface
            interfaces:
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The labelled break leaves both loops at the first match. If no address
                // qualifies, or enumeration throws, interName stays empty.
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            interName = sAddr;
                            break interfaces;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        deviceObject.f(interName);
        // This field gets the language-country tag, for example "en-US"; the next one gets the
        // bare language.
        deviceObject.h(getDeviceLocale().getLanguage() + "-" + getDeviceLocale().getCountry());
        deviceObject.g(getDeviceLocale().getLanguage());
        deviceObject.i(Build.VERSION.RELEASE);
        String timezone = "";
        // The offset is taken for the current instant, so daylight saving is included. Example:
        // 19800000 ms gives 5 hours and 330 % 60 = 30 minutes, so "GMT+05:30". Example: -12600000
        // ms gives "GMT-03:30", because Math.abs turns -3 and -30 positive and the sign comes from
        // the prefix.
        try {
            TimeZone tzone = TimeZone.getDefault();
            Calendar calendar = GregorianCalendar.getInstance(tzone);
            int offsetInMillis = tzone.getOffset(calendar.getTimeInMillis());
            String offset = String.format("%02d:%02d",
                    Math.abs(offsetInMillis / 3600000),
                    Math.abs((offsetInMillis / 60000) % 60));
            offset = (offsetInMillis >= 0 ? "GMT+" : "GMT-") + offset;
            timezone = offset;
        } catch (Exception e) {
        }
        deviceObject.n(timezone);

        // These two fixed strings are sent with every registration. The first matches the version
        // string that appendUserAgent adds to web views.
        deviceObject.m("2.8.1");
        deviceObject.l("2021-07");
        deviceObject.k(DeviceDto.DeviceTypeEnum.ANDROID);
        // A fresh request id goes into the client's default header map, and the failure report
        // passes the same id.
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-evdavo-request-id", requestId);
        // getCountryCode returns upper case from the locale but lower case from telephony, so the
        // case of this field varies between devices.
        deviceObject.j(getCountryCode(BelritoApplication.instance));
        // The customer's numeric id is sent only when the customer has a graph id.
        if (customer != null && !TextUtils.isEmpty(customer.getGraphId())) {
            deviceObject.d(decodeCustomerId(customer.getGraphId()));
        }
        // RecentTracker is synced before the request. A synchronous exception from either call is
        // swallowed, while request failures arrive in onFailure.
        try {
            RecentTracker.getInstance().sync();
            // The callbacks only log or report. Nothing is retried, and the caller is never told
            // the outcome.
            api.e(deviceObject, new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e,
                              int statusCode,
                              Map<String, List<String>> responseHeaders) {
                    ErrorReporter.report(deviceObject, e, "Brightcart",
                            "/api/notification/subscribe", requestId);
                    Log.e("subscribeNotification", "error: " + e);
                }

                @Override
                public void onUploadProgress(long bytesWritten,
                              long contentLength,
                              boolean done) {
                }

                @Override
                public void onSuccess(Void result,
                              int statusCode,
                              Map<String, List<String>> responseHeaders) {
                    Log.i("subscribeNotification", "success " + statusCode);
                }

                @Override
                public void onDownloadProgress(
                        long bytesRead,
                        long contentLength,
                        boolean b) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks the backend to drop this device's registration, keyed by ANDROID_ID, asynchronously.
     * Any exception thrown while building or sending the request is swallowed.
     */
    public static void unsubscribeNotifications() {
        try {
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.l(BelritoApplication.instance.apiToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-evdavo-request-id", requestId);
            api.f(getAndroidId(), new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException exception,
                              int statusCode,
                              Map<String, List<String>> responseHeaders) {
                    // getAndroidId is read again inside the callback for the report.
                    ErrorReporter.report("deviceId:" + getAndroidId(), exception, "Brightcart",
                            "/api/notification/unsubscribe/", requestId);
                    Log.i("unSubscribeNotification", "error " + exception);

                }

                @Override
                public void onUploadProgress(long bytesWritten,
                              long contentLength,
                              boolean done) {
                }

                @Override
                public void onSuccess(Void data,
                              int statusCode,
                              Map<String, List<String>> responseHeaders) {
                    Log.i("unSubscribeNotification", "success " + statusCode);
                }

                @Override
                public void onDownloadProgress(
                        long bytesRead,
                        long contentLength,
                        boolean b) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Display name of an ISO country code in the default locale; for example "DE" gives "Germany"
     * in English. An empty code gives an empty name.
     */
    public static String getCountryName(String countryCode) {
        Locale l = new Locale("", countryCode);
        return l.getDisplayCountry();
    }

    /**
     * Country for this device, tried in order: the device locale's country, the SIM country, the
     * network country (or the CDMA home operator's country), the locale again, and finally "us".
     * The locale result keeps upper case, while telephony results are lower-cased.
     */
    public static String getCountryCode(Context context) {
        // Lower-casing with English rules keeps "it" as "it" under a Turkish default locale, where
        // default rules could produce a dotless i.
        Locale en = new Locale("en");
        final String androidLocaleCountry = AppUtils.getDeviceLocale().getCountry();
        if (!TextUtils.isEmpty(androidLocaleCountry)) {
            return androidLocaleCountry;
        }

        final TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        if (telephonyManager != null) {
            // Query first getSimCountryIso()
            final String simCountry = telephonyManager.getSimCountryIso();
            // A two-letter SIM country wins and is lower-cased, for example "gb".
            if (simCountry != null
                    && simCountry.length() == 2) // SIM country code is available
            {
                return simCountry.toLowerCase(en);
            } else if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(en);
            } else {
                String networkCountry = null;
                // CDMA phones read the hidden SystemProperties home operator by reflection. Its
                // first three digits are a mobile country code mapped below; for example "310260"
                // gives 310 and then "US".
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) // device is CDMA
                {
                    try {
                        @SuppressLint("PrivateApi")
                        final Class<?> sysClass =
                                Class.forName("android.os.SystemProperties");
                        final Method getStringMethod = sysClass.getMethod("get",
                                new Class[] {String.class});
                        final Object[] params = new Object[1];
                        params[0] = "ro.cdma.home.operator.numeric";
                        final String homeOperator =
                                (String) getStringMethod.invoke(sysClass, params);
                        final String cdmaCountryCode =
                                homeOperator != null && homeOperator.length() >= 3 ? homeOperator.substring(0, 3) : null;
                        // A null or shorter property switches on 0, which matches no case and
                        // leaves networkCountry null.
                        switch (cdmaCountryCode == null ? 0 : Integer.parseInt(cdmaCountryCode)) {
                            case 316:
                            case 310:
                            case 311:
                            case 312:
                                // USA
                                networkCountry = "US";
                                break;
                            case 330:
                                // Puerto Rico
                                networkCountry = "PR";
                                break;
                            case 232:
                                // Austria
                                networkCountry = "AT";
                                break;
                            case 255:
                                // Ukraine
                                networkCountry = "UA";
                                break;
                            case 204:
                                // Netherlands
                                networkCountry = "NL";
                                break;
                            case 262:
                                // Germany
                                networkCountry = "DE";
                                break;
                            case 247:
                                // Latvia
                                networkCountry = "LV";
                                break;
                            case 283:
                                // Armenia
                                networkCountry = "AM";
                                break;
                            case 455:
                                // Macao
                                networkCountry = "MO";
                                break;
                            case 414:
                                // Myanmar
                                networkCountry = "MM";
                                break;
                            case 619:
                                // Sierra Leone
                                networkCountry = "SL";
                                break;
                            case 634:
                                // Sudan
                                networkCountry = "SD";
                                break;
                            case 460:
                                networkCountry = "CN";
                                break;
                            case 450: // South Korea
                                networkCountry = "KR";
                                break;
                            case 434: // Uzbekistan
                                networkCountry = "UZ";
                                break;
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
                    }
                } else {
                    // Other phone types use the registered network's ISO country when it has two
                    // letters.
                    final String networkCountryIso = telephonyManager.getNetworkCountryIso();

                    if (networkCountryIso != null && networkCountryIso.length() == 2) // network country code is available
                    {
                        networkCountry = networkCountryIso;
                    }
                }
                // Only a two-letter result is accepted, and it is lower-cased.
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(en);
                }
            }
        }
        // Final fallback: the locale country when it is non-empty, otherwise "us".
        final String countryCode = getDeviceLocale().getCountry();
        return !TextUtils.isEmpty(countryCode) ? countryCode : "us";
    }

    /**
     * Reads versionName from this package's own PackageInfo.
     */
    public static String getAppVersionName() {
        PackageInfo pInfo = null;
        try {
            pInfo = BelritoApplication.instance.getPackageManager().getPackageInfo(BelritoApplication.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Per-device ANDROID_ID from secure settings. It is the device key for subscribe, unsubscribe
     * and back-in-stock requests.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Theme primary colour when an app config exists and the theme holds a non-empty hex;
     * otherwise the bundled primary_color resource. Color.parseColor throws on anything other than
     * #RRGGBB, #AARRGGBB or a supported colour name.
     */
    public static int getPrimaryColor() {
        // Theme settings are read only after the config check and are assumed present once a
        // config exists.
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null) {
            String primaryColorHex =
                    ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getPrimaryColor();
            if (!TextUtils.isEmpty(primaryColorHex)) {
                return Color.parseColor(primaryColorHex);
            } else {
                return BelritoApplication.instance.getResources().getColor(ColorIds.primary_color);
            }
        }
        return BelritoApplication.instance.getResources().getColor(ColorIds.primary_color);
    }

    /** The theme's secondary colour (buttons, quick add), else the app's secondary_color. */
    public static int getSecondaryColor() {
        // A missing settings record and an empty secondary hex both fall back to the resource
        // colour.
        if (ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()) != null
                && !TextUtils.isEmpty(ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getSecondaryColor())) {
            return Color.parseColor(ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getSecondaryColor());
        }
        return BelritoApplication.instance.getResources().getColor(ColorIds.secondary_color);
    }

    /**
     * Same lookup as getPrimaryColor, using the theme badge colour with base_badge_blue as the
     * fallback.
     */
    public static int getBadgeColor() {
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null) {
            String badgeColorHex =
                    ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getBadgeColor();
            if (!TextUtils.isEmpty(badgeColorHex)) {
                return Color.parseColor(badgeColorHex);
            } else {
                return BelritoApplication.instance.getResources().getColor(ColorIds.base_badge_blue);
            }
        }
        return BelritoApplication.instance.getResources().getColor(ColorIds.base_badge_blue);
    }

    /**
     * Theme badge text colour, parsed and guarded the same way as getBadgeColor.
     */
    public static int getBadgeTextColor() {
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null) {
            String badgeColorHex =
                    ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getBadgeTextColor();
            if (!TextUtils.isEmpty(badgeColorHex)) {
                return Color.parseColor(badgeColorHex);
            } else {
                return BelritoApplication.instance.getResources().getColor(ColorIds.base_badge_blue);
            }
        }
        return BelritoApplication.instance.getResources().getColor(ColorIds.base_badge_blue);
    }

    /**
     * Returns "main" for the LEFT_MENU menu type and "mainTabbar" for every other type. Theme
     * settings and their menu type must be non-null.
     */
    public static String getHomeTabName() {
        if (ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getMenuType().equals("LEFT_MENU")) {
            return "main";
        } else {
            return "mainTabbar";
        }
    }

    /** Removes one preference key (the chosen currency after a currency change). */
    public static void removePreference(String key) {
        // apply writes in the background, unlike the synchronous commit calls used for the pickup
        // and checkout keys.
        BelritoApplication.instance.preferences.edit().remove(key).apply();
    }

    /**
     * Blanks both pickup keys rather than removing them, so getSelectedPickUpHandle afterwards
     * returns "", the same as when nothing was ever saved.
     */
    public static void clearPickUpPrefs() {
        BelritoApplication.instance.preferences.edit().putString("selectedPickUpHandle", "").commit();
        BelritoApplication.instance.preferences.edit().putString("selectedPickUpAddress", "").commit();
    }

    /**
     * The sort menu of a product list. Theme type TYPE1 sorts in the list's own sort panel, which a
     * FilterEvent shows or hides: source CATEGORY for a collection, SEARCH otherwise (the panel is
     * built with that source's sort options the first time).
     */
    public static void showSortDialog(Activity activity, String type, String menuId, String collectionId,
                                      @Nullable SortOption sortOption) {
        // An empty or null collectionId selects SEARCH; any other value selects CATEGORY.
        String source = TextUtils.isEmpty(collectionId) ? "SEARCH" : "CATEGORY";
        // The posted event carries null as its first argument plus the source string.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.core.base.model.event.FilterEvent(null, source));
    }

    /**
     * Whether a product has no real options to pick: every variant's options are the storefront's
     * placeholder (Title: Default Title) or there are none.
     */
    public static boolean shouldHideVariants(Product product) {
        // No product, or no variant list, counts as having nothing to choose.
        if (product == null || product.getVariants() == null) {
            return true;
        }
        // Any option other than exactly Title = "Default Title" ends the scan with false. Example:
        // a single variant with [Title: Default Title] gives true; adding Size: M to any variant
        // gives false. Variants with empty option lists add nothing to the check.
        for (ProductVariant variant : product.getVariants()) {
            for (ProductVariant2 option : variant.getSelectedOptions()) {
                if (!"Title".equals(option.getOptionName()) || !"Default Title".equals(option.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the search and filter screen, choosing the integration activity when the search
     * integration is active. query goes under the extra key categoryId and collectionID under
     * cornerType. An empty query, an empty filter list and a null sort key are left out of the
     * intent.
     */
    public static void openSearchFilter(Context packageContext, String collectionID,
                                        @Nullable String query, @Nullable ArrayList<FilterOption> selectedFilterList, @Nullable SortOption selectedSortKey) {

        Intent i = null;
        if (FeatureFlags.isIntegrationActive("search")) {
            i = new Intent(packageContext, IntegrationSearchFilterActivity.class);
        } else {
            i = new Intent(packageContext, CommonSearchFilterActivity.class);
        }
        if (!TextUtils.isEmpty(query)) {
            i.putExtra("categoryId", query);
        }
        if (selectedFilterList != null && selectedFilterList.size() > 0) {
            i.putExtra("selectedFilterList", selectedFilterList);
        }
        if (selectedSortKey != null) {
            i.putExtra("selectedSortKey", selectedSortKey);
        }
        // cornerType is always put, even when collectionID is null.
        i.putExtra("cornerType", collectionID);
        packageContext.startActivity(i);
    }

    /**
     * Resolves a screen class by reflection so that a theme can override it. It tries the themed
     * class in the theme's own package, then the Common class in the base package, then the themed
     * name in the base package, then Common once more. It returns null if none loads, so callers
     * must handle null.
     */
    public static Class getActivityClass(@NonNull String activityName, boolean isTablet) {
        try {
            String theme = BelritoApplication.instance.getThemeName();
            // The themed class is tried first. For theme "bold" and name "cart", that is
            // com.belrito.bold.activity.BoldCartActivity.
            String path = "com.belrito." + theme;
            // Only the first letter of the theme and of the name is upper-cased, and the rest is
            // kept as given. Theme "bold" and name "productDetail" give BoldProductDetailActivity.
            String theActivityName =
                    theme.substring(0, 1).toUpperCase(Locale.US)
                            + theme.substring(1)
                            + activityName.substring(0, 1).toUpperCase(Locale.US)
                            + activityName.substring(1) + "Activity";
            Class activity = Class.forName(path + ".activity." + theActivityName);
            return activity;
        } catch (ClassNotFoundException e) {
            String commonActivityName = "Common"
                    + activityName.substring(0, 1).toUpperCase(Locale.US)
                    + activityName.substring(1) + "Activity";
            Class activity;
            try {
                // The first fallback is com.belrito.base.activity.CommonCartActivity, using the
                // same example.
                activity = Class.forName("com.belrito.base.activity." + commonActivityName);
                return activity;
            } catch (ClassNotFoundException cfe) {
                // The next fallback is the themed name under the base package, for example
                // com.belrito.base.activity.BoldCartActivity.
                commonActivityName = BelritoApplication.instance.getThemeName().substring(0, 1)
                        .toUpperCase(Locale.US) + BelritoApplication.instance.getThemeName().substring(1)
                        + activityName.substring(0, 1).toUpperCase(Locale.US)
                        + activityName.substring(1) + "Activity";
                try {
                    activity = Class.forName("com.belrito.base.activity." + commonActivityName);
                    return activity;
                } catch (ClassNotFoundException cfe2) {
                    commonActivityName = "Common"
                            + activityName.substring(0, 1).toUpperCase(Locale.US)
                            + activityName.substring(1) + "Activity";
                    try {
                        activity = Class.forName("com.belrito.base.activity." + commonActivityName);
                        return activity;
                    } catch (ClassNotFoundException finalCfe) {
                        // The stack trace is printed and null returned only after every candidate
                        // has failed.
                        finalCfe.printStackTrace();
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            // Reached for failures other than ClassNotFoundException in the first attempt, such as
            // an empty activityName breaking substring or a null theme name.
            return null;
        }
    }

    /**
     * Uses the same lookup order as getActivityClass, but under the fragment packages and with a
     * Fragment suffix; null when nothing loads.
     */
    public static Class getFragmentClass(@NonNull String fragmentName, boolean isTablet,
                                         Context context) {
        try {
            String theme = BelritoApplication.instance.getThemeName();
            String path = "com.belrito." + theme;
            String theFragmentName =
                    theme.substring(0, 1).toUpperCase(Locale.US)
                            + theme.substring(1)
                            + fragmentName.substring(0, 1).toUpperCase(Locale.US)
                            + fragmentName.substring(1) + "Fragment";
            Class f = Class.forName(path + ".fragment." + theFragmentName);
            return f;
        } catch (ClassNotFoundException e) {
            String commonFragName = "Common"
                    + fragmentName.substring(0, 1).toUpperCase()
                    + fragmentName.substring(1) + "Fragment";
            Class f;
            try {
                f = Class.forName("com.belrito.base.fragment." + commonFragName);
                return f;
            } catch (ClassNotFoundException cfe) {
                try {
                    commonFragName = BelritoApplication.instance.getThemeName().substring(0, 1).toUpperCase(Locale.US)
                            + BelritoApplication.instance.getThemeName().substring(1)
                            + fragmentName.substring(0, 1).toUpperCase(Locale.US)
                            + fragmentName.substring(1) + "Fragment";
                    f = Class.forName("com.belrito.base.fragment." + commonFragName);
                    return f;
                } catch (ClassNotFoundException cfefe) {
                    commonFragName = "Common"
                            + fragmentName.substring(0, 1).toUpperCase()
                            + fragmentName.substring(1) + "Fragment";
                    try {
                        f = Class.forName("com.belrito.base.fragment." + commonFragName);
                        return f;
                    } catch (ClassNotFoundException finalCfe) {
                        finalCfe.printStackTrace();
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            // Failures other than ClassNotFoundException in the first attempt give null, as in
            // getActivityClass.
            return null;
        }
    }

    /**
     * Creates a fragment through its public no-argument constructor and attaches args, even null.
     * Any reflection failure gives null.
     */
    public static BaseFragment instantiateFragment(Class<? extends BaseFragment> targetClass,
                                                   Bundle args) {
        try {
            BaseFragment f = targetClass.getConstructor().newInstance();
            f.setArguments(args);
            return f;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Resolves the class through getFragmentClass and instantiates it, attaching args only when
     * they are non-null. It returns null when no class is found, when the class lacks a public
     * no-argument constructor, or when it is not a BaseFragment, since the ClassCastException is
     * caught too.
     */
    public static BaseFragment createFragment(@NonNull String fragmentName, boolean isTablet,
                                              Context context,
                                              Bundle args) {
        if (getFragmentClass(fragmentName, isTablet, context) != null) {
            try {
                BaseFragment f = (BaseFragment) getFragmentClass(fragmentName, isTablet, context)
                        .getConstructor().newInstance();
                if (args != null) {
                    f.setArguments(args);
                }
                return f;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Null, empty or unparseable text gives 0.0. For example "12.5" gives 12.5, but "12,5" gives
     * 0.0, so a real zero cannot be told apart from a failure.
     */
    public static double parseDoubleSafe(@Nullable String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return Double.parseDouble(s);
            }
            return 0.0;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Float counterpart of parseDoubleSafe, with the same 0 fallback for null, empty or bad text.
     */
    public static float parseFloatSafe(@Nullable String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return Float.parseFloat(s);
            }
            return 0.0f;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Theme text colour as a hex string, or "#000000" when settings or the value are missing. The
     * string is returned without validation.
     */
    public static String getTextColor() {
        String textColorHex = "#000000";
        if (ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()) != null
                && !TextUtils.isEmpty(ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getTextColor())) {
            textColorHex = ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getTextColor();
        }
        return textColorHex;
    }

    /**
     * Theme background hex, or "#ffffff" when settings or the value are missing. The result is
     * never null.
     */
    public static String getBackgroundColorHex() {
        String backgroundColorHex = "#ffffff";
        if (ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()) != null
                && !TextUtils.isEmpty(ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getBackgroundColor())) {
            backgroundColorHex = ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getBackgroundColor();
        }
        return backgroundColorHex;
    }

    public static int getBackgroundColor() {
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null) {
            String backgroundColorHex =
                    ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getSecondaryColor();
            if (!TextUtils.isEmpty(backgroundColorHex)) {
                return Color.parseColor(backgroundColorHex);
            } else {
                return BelritoApplication.instance.getResources().getColor(ColorIds.secondary_color);
            }
        }
        return BelritoApplication.instance.getResources().getColor(ColorIds.secondary_color);
    }

    /**
     * SHOW_FORCED toggles the soft keyboard for the window rather than a specific view, so calling
     * it while the keyboard is already up hides it.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Copies only the variants whose isAvailable is true into a new list, keeping their order. A
     * null list gives an empty list.
     */
    public static ArrayList<ProductVariant> filterAvailable(
            io.realm.RealmList<ProductVariant> allVariants) {
        ArrayList<ProductVariant> filteredVariants = new ArrayList<>();
        if (allVariants != null) {
            for (ProductVariant variant : allVariants) {
                if (variant.isAvailable()) {
                    filteredVariants.add(variant);
                }
            }
        }
        return filteredVariants;
    }

    /**
     * Linear search by code in which the first match wins, and null is returned when there is
     * none. The list and each item's code must be non-null, because code.equals is called on the
     * item.
     */
    public static ThemeConfig findByCode(List<ThemeConfig> mMenuItems,
                                         String code) {
        for (ThemeConfig menuItem : mMenuItems) {
            if (menuItem.code.equals(code)) {
                return menuItem;
            }
        }

        return null;
    }

    /**
     * Icon source for a menu item: null for EMPTY, a URL under the shared icon path for ICON_SET,
     * or the custom icon URL for CUSTOM. isCampaign picks the selected icon in both cases. Unknown
     * types, and a CUSTOM item missing the wanted icon, give null; a null icon type throws.
     */
    public static Object getMenuIcon(MenuItem menuData, boolean isCampaign) {
        if (menuData.getIconType().equals("EMPTY")) {
            return null;
        } else if (menuData.getIconType().equals("ICON_SET")) {
            if (!isCampaign) {
                return "https://storage.googleapis.com/brightcart-prod-bucket/menu-icons/"
                        + menuData.getIconName();
            } else {
                return "https://storage.googleapis.com/brightcart-prod-bucket/menu-icons/"
                        + menuData.getSelectedIconName();
            }

        } else if (menuData.getIconType().equals("CUSTOM")) {
            if (!isCampaign && menuData.getCustomIcon() != null
                    && !TextUtils.isEmpty(menuData.getCustomIcon().getUrl())) {
                return menuData.getCustomIcon().getUrl();
            } else if (isCampaign && menuData.getSelectedCustomIcon() != null
                    && !TextUtils.isEmpty(menuData.getSelectedCustomIcon().getUrl())) {
                return menuData.getSelectedCustomIcon().getUrl();
            }
        }
        return null;
    }

    /**
     * Title-cases each space-separated word with default-locale rules and adds one space after
     * each word, so the result keeps a trailing space. Example: "hELLO  wORLD" gives "Hello World
     * ". Runs of spaces collapse because empty pieces are skipped, and null or empty input gives
     * "".
     */
    public static String capitalizeWords(String phrase) {
        String capitalizedPhrase = "";
        if (!TextUtils.isEmpty(phrase)) {
            for (String word : phrase.split(" ")) {
                if (word.length() > 0) {
                    capitalizedPhrase +=
                            word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase() + " ";
                }
            }
        }
        return capitalizedPhrase;
    }

    /**
     * Builds a two-part price label. The price text is struck through and tinted with pColorInt,
     * and shown at 80% size when smallerFontP is set. comparePrice is only tinted. Both colours
     * default to color_69. Two spaces separate the parts, and an empty part is left out along with
     * its separator.
     */
    public static SpannableString buildPriceSpan(String price,
                                                 String comparePrice, @Nullable Integer pColorInt,
                                                 @Nullable Integer cPColorInt, boolean smallerFontP,
                                                 boolean swapColorOrder) {
        int priceColor = BelritoApplication.instance.getResources().getColor(ColorIds.color_69);
        int compareColor = BelritoApplication.instance.getResources().getColor(ColorIds.color_69);
        if (pColorInt != null) {
            priceColor = pColorInt;
        }
        if (cPColorInt != null) {
            compareColor = cPColorInt;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString priceToApply = null;
        SpannableString comparePriceToApply = null;
        if (!TextUtils.isEmpty(price)) {
            priceToApply = new SpannableString(price);
            // Without a compare colour, the second part switches to base_dark_pink, but only when
            // price is non-empty.
            if (cPColorInt == null) {
                compareColor = BelritoApplication.instance.getResources().getColor(ColorIds.base_dark_pink);
            }
            priceToApply.setSpan(new StrikethroughSpan(), 0, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (smallerFontP) {
                priceToApply.setSpan(new RelativeSizeSpan(0.8f),
                        0, price.length(), 0);
            }
            priceToApply.setSpan(new ForegroundColorSpan(priceColor), 0,
                    price.length(), 0);
        }
        if (!TextUtils.isEmpty(comparePrice)) {
            comparePriceToApply = new SpannableString(comparePrice);
            comparePriceToApply.setSpan(new ForegroundColorSpan(compareColor), 0,
                    comparePrice.length(), 0);
        }
        // Example with price "$20" and comparePrice "$15": the default order gives "$20  $15" with
        // $20 struck through, and swapColorOrder gives "$15  $20".
        if (!swapColorOrder) {
            if (priceToApply != null) {
                builder.append(priceToApply);
                builder.append("  ");
            }
            if (comparePriceToApply != null) {
                builder.append(comparePriceToApply);
            }
        } else {
            if (comparePriceToApply != null) {
                builder.append(comparePriceToApply);
            }
            if (priceToApply != null) {
                builder.append("  ");
                builder.append(priceToApply);
            }
        }
        return SpannableString.valueOf(builder);
    }

    /**
     * On API 23 and later, paints the status and navigation bars with hexColor, or with the theme
     * background when hexColor is null, and asks for dark bar icons when the colour is light.
     * Below API 23 nothing changes.
     */
    public static void setStatusBarStyle(Activity activity, @Nullable String hexColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            String backgroundColorHex = "#ffffff";
            if (getBackgroundColorHex() != null) {
                backgroundColorHex = getBackgroundColorHex();
            }
            if (hexColor == null) {
                hexColor = backgroundColorHex;
            }
            // parseColor runs outside the try, so a malformed hex throws to the caller.
            int color = Color.parseColor(hexColor);
            boolean isLightStatusBar = true;
            try {
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // Darkness is 1 minus perceived luminance, using weights 0.299, 0.587 and 0.114.
                // Example: #ffffff gives 0, which is light; #000000 gives 1, which is dark;
                // #808080 gives 1 − 128/255 ≈ 0.498, still just light.
                double darkness = 1 - (0.299 * red + 0.587 * green + 0.114 * blue) / 255;
                if (darkness < 0.5) {
                    isLightStatusBar = true; // It's a light color
                } else {
                    isLightStatusBar = false; // It's a dark color
                }
            } catch (Exception e) {
            }
            // Only the light case sets flags, and setSystemUiVisibility replaces the whole flag
            // set. A dark colour leaves whatever flags were already there.
            if (isLightStatusBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            window.setStatusBarColor(Color.parseColor(hexColor));
            window.setNavigationBarColor(Color.parseColor(hexColor));
        }
    }

    /**
     * Delegates to getFontIdentifier with no theme key, so the app's theme type decides.
     */
    public static int getFontResId(Context context, String fontId) {
        return getFontIdentifier(fontId, null);
    }

    /**
     * Returns the id of a string resource, looked up by name, that names the font for fontId.
     * Theme keys TYPE1–TYPE21 and TYPE30–TYPE32 use font_type_<n>_<fontId>; any other key uses
     * base_font_<fontId>. Example: key TYPE7 and fontId "bold" look up font_type_7_bold.
     * getIdentifier returns 0 for a missing name, and that 0 is returned as it is.
     */
    @StringRes
    public static int getFontIdentifier(String fontId, @Nullable String themekey) {
        String fontKey;
        int viewId = -1;
        try {
            if (!TextUtils.isEmpty(themekey)) {
                fontKey = themekey;
            } else {
                fontKey = BelritoApplication.instance.getThemeType();
            }
            // A null theme type makes the string switch throw, and the catch turns that into the
            // base_font_ lookup.
            switch (fontKey) {
                case "TYPE1":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_1_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE2":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_2_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE3":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_3_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE4":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_4_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE5":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_5_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE6":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_6_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE7":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_7_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE8":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_8_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE9":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_9_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE10":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_10_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE11":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_11_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE12":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_12_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE13":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_13_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE14":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_14_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE15":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_15_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE16":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_16_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE17":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_17_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE18":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_18_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE19":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_19_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE20":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_20_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE21":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_21_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE30":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_30_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE31":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_31_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
                case "TYPE32":
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("font_type_32_" + fontId
                                    , "string", BelritoApplication.instance.getPackageName());
                    break;
                default:
                    viewId =
                            BelritoApplication.instance.getResources().getIdentifier("base_font_" + fontId,
                                    "string", BelritoApplication.instance.getPackageName());
                    break;
            }
        } catch (Exception e) {
            viewId =
                    BelritoApplication.instance.getResources().getIdentifier("base_font_" + fontId,
                            "string", BelritoApplication.instance.getPackageName());
        }
        return viewId;
    }

    /**
     * Back-in-stock signup. If the back-in-stock integration is active, the user is logged out and
     * this is not a bottom-bar click, a dialog collects an email and its listeners take over.
     * Otherwise the request is sent at once with the known email, after analytics and optional
     * event tracking. With no selected variant, the product's first variant is used.
     */
    public static void showNotifyMeDialog(final Activity activity,
                                          @Nullable ProductVariant variantSelected,
                                          final Product product,
                                          boolean isBottomClicked) {
        final String email;
        // Logged-in users take the stored customer's email, so that record must exist. Guests use
        // the saved email preference, which may be empty.
        if (BelritoApplication.instance.isLoggedIn) {
            email = ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance())
                    .getEmail();
        } else {
            email = BelritoApplication.instance.preferences.getString("email", "");
        }
        ProductVariant variantSelectedTmp = variantSelected;
        if (variantSelectedTmp == null) {
            variantSelectedTmp = product.getVariants().get(0);
        }
        final ProductVariant variantSelectedFinal = variantSelectedTmp;
        if (FeatureFlags.isIntegrationActive("backinstock")
                && !BelritoApplication.instance.isLoggedIn
                && !isBottomClicked) {
            final AlertDialogBuilder informDialog = new AlertDialogBuilder(activity);
            // The same style id serves as the dialog theme and as its window animation style.
            int dialogTheme = StyleIds.DialogTheme;
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(informDialog.context,
                            dialogTheme));
            // The layout and view ids here are the gift-entry ones, filled with email hint and
            // button text below.
            builder.setView(LayoutIds.layout_enter_gift);
            final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            if (alertDialog.getWindow() != null
                    && alertDialog.getWindow().getAttributes() != null) {
                alertDialog.getWindow().getAttributes().windowAnimations = dialogTheme;
            }
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // show() comes before findViewById because the dialog's content views are installed
            // when it is shown.
            alertDialog.show();
            ImageView dialogIv = (ImageView) alertDialog.findViewById(ViewIds.giftDialogIv);
            // The field is prefilled with the saved email even in this guest flow.
            String currentUserEmail = BelritoApplication.instance.preferences.getString("email", "");
            BelritoEditText textInMail = (BelritoEditText) alertDialog.findViewById(ViewIds.gift_code_et);
            textInMail.setText(currentUserEmail);
            textInMail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            textInMail.setSingleLine(true);
            textInMail.setTextColor(informDialog.context.getResources().getColor(ColorIds.text_gray));
            textInMail.setHintTextColor(informDialog.context.getResources().getColor(ColorIds.text_lgray));
            textInMail.requestFocus();
            showKeyboard((Activity) informDialog.context);
            BelritoTextView inFormBtn = (BelritoTextView) alertDialog.findViewById(ViewIds.gift_apply_btn);
            BelritoTextView cancelBtnInform = (BelritoTextView) alertDialog.findViewById(ViewIds.gift_cancel_btn);
            inFormBtn.setFont(informDialog.context,
                    getFontResId(informDialog.context, FontStyle.DEFAULT.toString()));
            cancelBtnInform.setFont(informDialog.context,
                    getFontResId(informDialog.context, FontStyle.DEFAULT.toString()));
            alertDialog.findViewById(ViewIds.alpha).setVisibility(View.GONE);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(informDialog.context);
            requestManager.load(Integer.valueOf(DrawableIds.back_in_stok_icon)).into(dialogIv);
            textInMail.setHint(BelritoApplication.instance.getResources()
                    .getString(StringIds.product_detail_hint_inform_me_enter_email).toUpperCase());
            inFormBtn.setText(BelritoApplication.instance.getResources()
                    .getString(StringIds.write_review_action_button_title_submit));
            cancelBtnInform.setText(BelritoApplication.instance.getResources()
                    .getString(StringIds.button_title_cancel));
            AlertDialogBuilder.styleApplyButton(informDialog.context, inFormBtn);
            AlertDialogBuilder.styleCancelButton(informDialog.context, cancelBtnInform);
            // Submission from this dialog is left to InformMeClickListener, which receives the
            // field, the prefilled email, the chosen variant, the product and the dialog.
            textInMail.addTextChangedListener(new EmailTextWatcher(informDialog, textInMail));
            inFormBtn.setOnClickListener(new InformMeClickListener(informDialog,
                    textInMail, currentUserEmail, variantSelectedFinal,
                    product, alertDialog));
            cancelBtnInform.setOnClickListener(new InformCancelClickListener(informDialog, textInMail, alertDialog));

        } else {
            RecentTracker.getInstance();
            // Analytics run only with a product. The NOTIFY_ME_CLICKED event reuses the tracker's
            // shared event object and overwrites its fields before sending.
            if (product != null) {
                JSONObject properties = null;
                if (!TextUtils.isEmpty(product.getTitle())) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    String productTitle = product.getTitle();
                    AnalyticsEvent event = tracker.event;
                    event.action = AnalyticsEvent.Action.NOTIFY_ME_CLICKED.toString();
                    event.category = AnalyticsEvent.Category.PRODUCT.toString();
                    event.label = productTitle;
                    event.value = null;
                    tracker.send(event);
                }
                // With event tracking on, a "Notify Me" event is built. If building fails,
                // properties stays null and buildRequest still receives null.
                if (FeatureFlags.isEventTrackingEnabled()) {
                    try {
                        JSONObject obj = app.helper.CategoryRequestHelper.createEvent("Notify Me");
                        NotifyMeProperties productViewedProperties = new NotifyMeProperties(product);
                        productViewedProperties.setVariant(variantSelectedFinal);
                        // The variant id is sent in its decoded, bare form.
                        productViewedProperties.setVariantId(AppUtils.decodeVariantId(variantSelectedFinal.getGraphId()));
                        obj.put("properties", app.helper.CategoryRequestHelper.toJson(productViewedProperties));
                        obj.put("customer_properties",
                                app.helper.CategoryRequestHelper.toJson(new CustomerProperties()));
                        properties = obj;
                    } catch (Exception e) {
                    }
                    app.remote.events.api.CategoryRequestHelper.send(app.helper.CategoryRequestHelper.buildRequest(properties));
                }
            }
            // The request carries the device id, product and variant ids as stored, the package
            // name and the email. product must be non-null here because getId is called on it.
            final InformMeDto object = new InformMeDto();
            object.a(getAndroidId());
            if (variantSelectedFinal != null) {
                object.c(product.getId());
                object.d(variantSelectedFinal.getId());
            } else if (product.getId() != null) {
                object.c(product.getId());
            }
            object.e(BelritoApplication.instance.getPackageName());
            object.b(email);
            // The request id header and API token are set on the client in the same way as in
            // subscribeNotifications.
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            final String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-evdavo-request-id", requestId);
            api.apiClient.l(BelritoApplication.instance.apiToken);
            try {
                api.c(object, new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e,
                                  int statusCode,
                                  Map<String, List<String>> responseHeaders) {
                        ErrorReporter.report(object, e, "Brightcart",
                                "/api/notification/inform", requestId);
                        // Both outcomes are reported through runOnUiThread, so the activity's UI
                        // is touched on the main thread.
                        activity.runOnUiThread(new InformErrorRunnable(activity));
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten,
                                  long contentLength,
                                  boolean done) {
                    }

                    @Override
                    public void onSuccess(Void result,
                                  int statusCode,
                                  Map<String, List<String>> responseHeaders) {

                        activity.runOnUiThread(new InformSuccessRunnable(activity));
                    }

                    @Override
                    public void onDownloadProgress(
                            long bytesWritten,
                            long contentLength,
                            boolean done) {
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Animates backgroundColor from base_gray_color to base_white over 500 ms, so the view flashes
     * gray and settles on white. ArgbEvaluator blends the colours channel by channel.
     */
    public static void animateBackground(View layout) {
        int colorFrom =
                BelritoApplication.instance.getResources().getColor(ColorIds.base_white);
        int colorTo =
                BelritoApplication.instance.getResources().getColor(ColorIds.base_gray_color);
        ObjectAnimator.ofObject(layout, "backgroundColor", new ArgbEvaluator(), colorTo, colorFrom)
                .setDuration(500L)
                .start();
    }

    /**
     * Recolours the drawable in place and returns the same object. Other drawable types, such as
     * bitmaps, come back unchanged. A drawable shared with other views changes in all of them
     * unless it was mutated first.
     */
    public static Drawable setDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
        return drawable;
    }

    /**
     * Applies the same recolouring to the view's current background. A missing background or
     * another drawable type is left as it is.
     */
    public static void setBackgroundColor(View view, int color) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * drawable must be a GradientDrawable, or the cast throws ClassCastException. The width goes
     * through dpToPx, so 2 dp on a 480 dpi screen is 6 px.
     */
    public static Drawable setStrokeDp(Context context, Drawable drawable, int color,
                                       int strokeDp) {
        ((GradientDrawable) drawable).setStroke(dpToPx(context, strokeDp), color);
        return drawable;
    }

    /**
     * Fills the placeholders of a loyalty widget page. [TOKEN] comes from the integration
     * settings. For a logged-in customer with a graph id, the quoted auth token, auth date,
     * numeric customer id and email are filled in; guests get the bare JavaScript literal null for
     * those four. A non-empty passedHTML is used instead of the asset template.
     */
    public static String buildLoyaltyHtml(Context context, @Nullable String passedHTML) {
        try {
            InputStream is = context.getAssets().open("loyaltylion.html");
            // available() is taken as the whole asset size, and a single read fills the buffer.
            // Any exception on the way, including a null token passed to replace, returns "".
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // new String without a charset uses the platform default, which is UTF-8 on Android.
            String html = new String(buffer);
            if (TextUtils.isEmpty(passedHTML)) {
                passedHTML = html;
            }
            String token = FeatureFlags.getIntegrationSetting("loyaltylion", "token");
            String userCode = "null";
            String timestamp = "null";
            String customerId = "null";
            String email = "null";
            if (BelritoApplication.instance.isLoggedIn
                    && ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance()).getGraphId())) {
                userCode = "\"" + BelritoApplication.instance.loyaltyAuthToken + "\"";
                timestamp = "\"" + BelritoApplication.instance.loyaltyAuthDate + "\"";
                customerId =
                        "\"" + decodeCustomerId(ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance()).getGraphId()) + "\"";
                email = "\"" + ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance()).getEmail() + "\"";
            }
            return passedHTML.replace("[TOKEN]", token)
                    .replace("[CUSTOMER_ID]", customerId).replace("[CUSTOMER_EMAIL]", email)
                    .replace("[AUTH_DATE]", timestamp).replace("[AUTH_TOKEN]", userCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same template approach for the second loyalty widget. [CHANNEL_KEY] gets the channel key
     * setting, and [CHANNEL_TOKEN] gets the quoted loyalty auth token for a logged-in customer
     * with a graph id, else null. The asset is read even when passedHTML is supplied, and any
     * exception returns "".
     */
    public static String buildSmileHtml(Context context, @Nullable String passedHTML) {
        try {
            String token = FeatureFlags.getIntegrationSetting("smile", "channelKey");
            InputStream is = context.getAssets().open("smile.html");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String html = new String(buffer);
            if (TextUtils.isEmpty(passedHTML)) {
                passedHTML = html;
            }
            String userCode = "null";
            if (BelritoApplication.instance.isLoggedIn.booleanValue()
                    && ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance()).getGraphId())) {
                userCode = "\"" + BelritoApplication.instance.loyaltyAuthToken + "\"";
            }
            return passedHTML.replace("[CHANNEL_KEY]", token)
                    .replace("[CHANNEL_TOKEN]", userCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads a whole asset as UTF-8. A missing or unreadable asset is logged and gives null, which
     * callers must check.
     */
    public static String readAssetFile(String fileName) {
        try {
            InputStream inputStream = BelritoApplication.instance.getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * False until an app config is stored; after that, the config's own flag.
     */
    public static boolean isCheckoutEnabled() {
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null) {
            return ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isCheckoutEnabled();
        }
        return false;
    }

    /**
     * True for an unavailable product with exactly one option while quick add is on in theme
     * settings. The product's options and the theme settings must be non-null.
     */
    public static boolean isSingleVariant(Product product) {
        return !(product.isAvailable())
                && product.getOptions().size() == 1
                && ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).isQuickAddEnabled();
    }

    /**
     * Fetches the text at the URL on an AsyncTask and hands it to callback on the main thread,
     * always with success set to true. If the fetch fails, the task forwards no callback, so the
     * caller is never called back.
     */
    public static void fetchUrl(String urlToLocalPath, final ResultCallback callback) {
        try {
            new UrlFetchTask().execute(urlToLocalPath, new ResultCallback() {
                @Override
                public void onResult(boolean success, @Nullable Object... data) {
                    callback.onResult(true, data[0]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw AsyncTask whose parameters are the URL and a ResultCallback. doInBackground reads the
     * body into the result field and returns the callback, which onPostExecute then calls on the
     * main thread with result.
     */
    public static class UrlFetchTask extends AsyncTask {

        public String result;

        @Override
        public Object doInBackground(Object[] params) {
            ResultCallback callback;
            try {
                String url = (String) params[0];
                callback = (ResultCallback) params[1];
                StringBuilder response = new StringBuilder();
                URL urlObj = new URL(url);
                try (BufferedReader in = new BufferedReader(new InputStreamReader(urlObj.openStream()))) {
                    String inputLine;
                    // readLine drops line breaks and nothing adds them back, so a body of "a\nb"
                    // arrives as "ab".
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                }
                result = response.toString();
                return callback;
            } catch (Exception e) {
                // Any failure, such as a bad URL, an IO error or wrong parameter types, returns
                // null so that onPostExecute skips the callback.
                e.printStackTrace();
                callback = null;
            }
            return callback;
        }

        @Override
        public void onPostExecute(Object callback) {
            if (callback != null) {
                ((ResultCallback) callback).onResult(true, result);
            }
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * True only when multi-currency is enabled in the stored config and more than one currency is
     * available. The config must exist.
     */
    public static boolean hasMultipleCurrencies() {
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isMultiCurrencyEnabled()) {
            if (BelritoApplication.instance.availableCurrencies != null
                    && BelritoApplication.instance.availableCurrencies.size() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Three checks must all pass: java.net.URL parses the text, which needs a known scheme;
     * URLUtil accepts it; and the WEB_URL pattern matches all of it. "example.com" fails the first
     * check because it has no scheme.
     */
    public static boolean isValidUrl(String url) {
        try {
            new URL(url);
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Schedules a one-shot wake-up broadcast to AbandonCartBroadcast delayMinutes from now, when
     * the abandon-cart config is ACTIVE. A missing config or a delay that is not positive does
     * nothing. A status other than ACTIVE computes the time but schedules nothing.
     */
    public static void scheduleAbandonCartAlarm() {
        final FeatureConfig config = ProductRepository.getAbandonCartConfig();
        if (config == null || !(config.getDelayMinutes() > 0)) {
            return;
        }
        int delayMins = config.getDelayMinutes().intValue();
        AlarmManager am =
                (AlarmManager) BelritoApplication.instance.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Calendar updateTime = Calendar.getInstance();
        long systemTime = System.currentTimeMillis();
        // Example: a 30-minute delay fires at now + 1,800,000 ms, in wall-clock RTC time with a
        // device wake-up.
        updateTime.setTimeInMillis(systemTime + TimeUnit.MINUTES.toMillis((delayMins)));
        if ("ACTIVE".equals(config.getStatus())) {
            ComponentName receiver =
                    new ComponentName(BelritoApplication.instance.getApplicationContext(),
                            AbandonCartBroadcast.class);
            PackageManager pm =
                    BelritoApplication.instance.getApplicationContext().getPackageManager();
            // The receiver component is enabled first, without killing the app, so the broadcast
            // can be delivered even if the component was disabled before.
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            Intent abndonIntent =
                    new Intent(BelritoApplication.instance.getApplicationContext(),
                            AbandonCartBroadcast.class);
            // The package name is set as the action. With the fixed request code 100 and
            // FLAG_UPDATE_CURRENT, every call yields the same PendingIntent, so a new alarm
            // replaces the pending one instead of adding a second.
            abndonIntent.setAction(BelritoApplication.instance.getApplicationContext().getPackageName());
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(BelritoApplication.instance.getApplicationContext(), 100,
                            abndonIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Builds a token from a fixed prefix, the package name and the current epoch milliseconds
     * joined by underscores, then Base64-encodes it without line breaks. Two calls within the same
     * millisecond return the same value, and any exception gives "".
     */
    public static String generateRequestId() {
        try {
            Date d = new Date(); // Current time
            String tokenString = "YOUR_APP_SECRET"
                    + '_'
                    + BelritoApplication.instance.getPackageName()
                    + '_'
                    + d.getTime();
            return new String(Base64.encode(tokenString.getBytes(), Base64.NO_WRAP),
                    "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shows queued popups from the application singleton: a ONCE popup that has not been displayed
     * yet, or any ALWAYS popup. Each one is marked displayed in Realm first, then shown 750 ms
     * later through ShowPopupRunnable. new Handler() binds to the calling thread's looper, so the
     * caller must be on a looper thread.
     */
    public static void showPendingAlerts(final Context context) {
        io.realm.RealmList<Popup> alerts =
                BelritoApplication.instance.popups;
        if (alerts != null && alerts.size() > 0) {
            for (Popup popup : alerts) {
                if ((popup.getDisplayFrequency().equals("ONCE") && !popup.isDisplayed())
                        || popup.getDisplayFrequency().equals("ALWAYS")) {
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    try {
                        // The displayed flag is written before the popup is shown, so a ONCE popup
                        // is not offered again even if showing it fails.
                        realm.beginTransaction();
                        popup.setDisplayed(true);
                        realm.copyToRealmOrUpdate(popup);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Handler handler = new Handler();
                    // Several matching popups are all scheduled with the same 750 ms delay.
                    handler.postDelayed(new ShowPopupRunnable(context, popup), 750L);
                }
            }
        }
    }

    /**
     * Logs a SHARE analytics event, then opens the system share sheet with the product title and
     * its URL. The app config chooses between the online store URL and the web URL. With a preview
     * image URL, the sheet opens only after that image has loaded; without one it opens at once.
     */
    public static void shareProduct(final Context context, final Product product,
                                    @Nullable String previewUrl) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        String productTitle = product.getTitle();
        AnalyticsEvent event = tracker.event;
        event.action = AnalyticsEvent.Action.SHARE.toString();
        event.category = AnalyticsEvent.Category.PRODUCT.toString();
        event.label = productTitle;
        event.value = null;
        tracker.send(event);
        String productUrl = "";
        if (previewUrl != null) {
            final String webURL;
            if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isShareOnlineStoreUrl()) {
                webURL = product.getOnlineStoreUrl();
            } else {
                webURL = product.getWebUrl();
            }
            if (webURL != null) {
                productUrl = webURL;
            }
            // The image is requested as an ARGB_8888 bitmap with full disk caching, while the
            // share intent itself carries text only.
            com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(context).load(previewUrl);
            com.bumptech.glide.BitmapTypeRequest<String> bitmapRequest = request.asBitmap();
            com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
            bitmapRequest.format(decodeFormat);
            bitmapRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            final String finalProductUrl = productUrl;
            bitmapRequest.into(new com.bumptech.glide.request.target.SimpleTarget() {
                @Override
                public void onResourceReady(Object loaded, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                    Bitmap resource = (Bitmap) loaded;
                    resource.getHeight();
                    resource.getWidth();
                    double height = resource.getHeight();
                    Bitmap.createScaledBitmap(resource, 512, (int) (512.0 / resource.getWidth() * height), true);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + finalProductUrl);
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
                    // Activity.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(Intent.createChooser(sharingIntent,
                            BelritoApplication.instance.getResources()
                                    .getString(StringIds.preview_button_title_tap_to_share)));
                }
            });
        } else {
            final String webURL;
            if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isShareOnlineStoreUrl()) {
                webURL = product.getOnlineStoreUrl();
            } else {
                webURL = product.getWebUrl();
            }
            if (webURL != null) {
                productUrl = webURL;
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(Intent.ACTION_SEND);
            // Without a title no text extra is attached at all, and the URL is not sent either.
            if (product.getTitle() != null) {
                broadcastIntent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + productUrl);
            }
            broadcastIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(broadcastIntent, BelritoApplication.instance.getResources()
                            .getString(StringIds.preview_button_title_tap_to_share)));
        }
    }

    /**
     * Appends to mVariantIds, and returns that same list, every distinct item id from PRODUCT
     * lines across all stored carts. Ids already present are not added again. The list is changed
     * in place, and contains is a linear scan, so the cost grows with the list size.
     */
    public static ArrayList<String> collectProductIds(ArrayList<String> mVariantIds) {
        RealmResults<Cart> carts = ProductRepository.getCarts(io.realm.Realm.getDefaultInstance());
        Iterator<Cart> cartIterator = carts.iterator();
        while (cartIterator.hasNext()) {
            Cart cart = cartIterator.next();
            if (cart.getLines() != null) {
                Iterator lineIterator = cart.getLines().iterator();
                while (lineIterator.hasNext()) {
                    CartLine cartLine = (CartLine) lineIterator.next();
                    if (cartLine.getType().equals("PRODUCT") && !mVariantIds.contains(cartLine.getItemId())) {
                        mVariantIds.add(cartLine.getItemId());
                    }
                }
            }
        }
        return mVariantIds;
    }

    /**
     * Copies a Realm list into a new ArrayList, keeping order and the same element objects. A null
     * list gives an empty list.
     */
    public static ArrayList<ProductVariant> toArrayList(io.realm.RealmList<ProductVariant> allVariants) {
        ArrayList<ProductVariant> filteredVariants = new ArrayList<>();
        if (allVariants != null) {
            for (ProductVariant variant : allVariants) {
                filteredVariants.add(variant);
            }
        }
        return filteredVariants;
    }

    /**
     * Decodes the token's a field, strips the checkout gid prefix and cuts everything from "?key"
     * on. A decoded ".../Checkout/abc?key=xyz" becomes "abc".
     */
    public static String decodeCheckoutId(c.w.b.a.e_2 checkoutId) {
        byte pId[] = Base64.decode(checkoutId.a, Base64.DEFAULT);
        String decodeString = null;
        try {
            decodeString = new String(pId, "UTF-8");
            decodeString = decodeString.replace("gid://shopify/Checkout/", "");
            if (decodeString.contains("?key")) {
                decodeString = decodeString.split("\\?key")[0];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodeString = null;
        }
        return decodeString;
    }

    /**
     * Strips the mailing address prefix and returns the part before the first '?'. Decoded text
     * without a '?' makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public static String decodeAddressId(c.w.b.a.e_2 addresId) {
        byte pId[] = Base64.decode(addresId.a, Base64.DEFAULT);
        String decodeString = "";
        String orderId = "";
        try {
            decodeString = new String(pId, "UTF-8");
            decodeString = decodeString.replace("gid://shopify/MailingAddress/", "");
            orderId = decodeString.substring(0, decodeString.indexOf('?'));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderId;
    }

    /**
     * Creates one c.w.b.a.e_2 per raw id, in the same order. rawIdList must be non-null.
     */
    public static ArrayList<c.w.b.a.e_2> wrapIdsAsTokens(ArrayList<String> rawIdList) {
        ArrayList<c.w.b.a.e_2> newList = new ArrayList<>();
        for (String rawId : rawIdList) {
            newList.add(new c.w.b.a.e_2(rawId));
        }
        return newList;
    }

    /**
     * Empty or null input gives "". Otherwise it decodes, cuts at the first '?', then strips the
     * order prefix. Example: a decoded ".../Order/1001?key=k" yields "1001".
     */
    public static String decodeOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return "";
        }
        byte pId[] = Base64.decode(orderId, Base64.DEFAULT);
        String decodeString = null;
        try {
            decodeString = new String(pId, "UTF-8");
            if (decodeString.contains("?")) {
                decodeString =
                        decodeString.split("\\?")[0];
            }
            decodeString = decodeString.replace("gid://shopify/Order/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodeString = "";
        }
        return decodeString;
    }

    /**
     * Numeric customer id as text, or "" for empty input; invalid Base64 throws. Both the device
     * registration and the loyalty page use this form.
     */
    public static String decodeCustomerId(String id) {
        String decodedId = "";
        if (TextUtils.isEmpty((id))) {
            return "";
        }
        byte pId[] = Base64.decode(id, Base64.DEFAULT);
        try {
            decodedId = new String(pId, "UTF-8");
            decodedId = decodedId.replace("gid://shopify/Customer/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedId = "";
        }
        return decodedId;
    }

    /**
     * Numeric collection id as text, with the same empty-input and Base64 behaviour as
     * decodeCustomerId.
     */
    public static String decodeCollectionId(String id) {
        String decodedId = "";
        if (TextUtils.isEmpty((id))) {
            return "";
        }
        byte pId[] = Base64.decode(id, Base64.DEFAULT);
        try {
            decodedId = new String(pId, "UTF-8");
            decodedId = decodedId.replace("gid://shopify/Collection/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedId = "";
        }
        return decodedId;
    }

    /**
     * Empty or null means CENTER, and LEFT, CENTER and RIGHT map directly. Matching is
     * case-sensitive and any other key gives LEFT, so "right" gives LEFT.
     */
    public static Integer getGravity(@Nullable String textAlignKey) {
        if (TextUtils.isEmpty(textAlignKey)) {
            return Gravity.CENTER;
        } else if (textAlignKey.equals("LEFT")) {
            return Gravity.LEFT;
        } else if (textAlignKey.equals("CENTER")) {
            return Gravity.CENTER;
        } else if (textAlignKey.equals("RIGHT")) {
            return Gravity.RIGHT;
        } else {
            return Gravity.LEFT;
        }

    }

    /**
     * Wraps product description HTML in a full page. It adds the theme stylesheet link, a web-font
     * import chosen by theme type, a link colour from the primary colour, and responsive CSS for
     * images, video and tables. The decoded head HTML goes before </head> and the decoded body
     * script at the end. Theme settings must exist.
     */
    public static String buildProductHtml(String passedHtml) {
        SettingsRecord settings = ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance());
        String scriptURL = "";
        if (!TextUtils.isEmpty(settings.getStylesheetUrl())) {
            scriptURL = settings.getStylesheetUrl();
        }
        String fontDecodeString = "";
        String script = "";
        try {
            // Head HTML and body script are stored Base64-encoded and decoded as UTF-8.
            if (!TextUtils.isEmpty(settings.getHeadHtml())) {
                byte pId[] = Base64.decode(settings.getHeadHtml(), Base64.DEFAULT);
                fontDecodeString = new String(pId, "UTF-8");
            }
            if (!TextUtils.isEmpty(settings.getBodyScript())) {
                byte[] data = Base64.decode(settings.getBodyScript(), Base64.DEFAULT);
                script = new String(data, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }

        // TYPE2, TYPE30 and any unlisted theme keep Avenir with a serif fallback. Example: TYPE9
        // imports Montserrat and falls back to sans-serif.
        String fontFamily = "Avenir";
        String importStatement = "Avenir";
        String bodyTagStart = "serif";
        String themeType = BelritoApplication.instance.getThemeType();
        switch (themeType) {
            case "TYPE1":
                // importStatement is the URL form, with + for spaces; fontFamily is the CSS name,
                // with spaces.
                importStatement = "Alegreya+Sans+SC";
                fontFamily = "Alegreya Sans SC";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE3":
                importStatement = "Comic+Neue";
                fontFamily = "Comic Neue";
                bodyTagStart = "cursive";
                break;
            case "TYPE4":
                importStatement = "Jost";
                fontFamily = "Jost";
                bodyTagStart = "serif";
                break;
            case "TYPE5":
                importStatement = "Helvetica";
                fontFamily = "Helvetica";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE6":
                importStatement = "IBM+Plex+Sans";
                fontFamily = "IBM Plex Sans";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE7":
                importStatement = "Karla";
                fontFamily = "Karla";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE8":
                importStatement = "Lato";
                fontFamily = "Lato";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE9":
                importStatement = "Montserrat";
                fontFamily = "Montserrat";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE10":
                importStatement = "Mouse+Memoirs";
                fontFamily = "Mouse Memoirs";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE11":
                importStatement = "Noto+Sans+JP";
                fontFamily = "Noto Sans JP";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE12":
                importStatement = "Open+Sans";
                fontFamily = "Open Sans";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE13":
                importStatement = "Oswald";
                fontFamily = "Oswald";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE14":
                importStatement = "Palanquin";
                fontFamily = "Palanquin";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE15":
                importStatement = "Poppins";
                fontFamily = "Poppins";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE16":
                importStatement = "PT+Sans";
                fontFamily = "PT Sans";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE17":
                importStatement = "Questrial";
                fontFamily = "Questrial";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE18":
                importStatement = "Raleway";
                fontFamily = "Raleway";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE19":
                importStatement = "Roboto";
                fontFamily = "Roboto";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE20":
                importStatement = "Roboto+Condensed";
                fontFamily = "Roboto Condensed";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE21":
                importStatement = "Spectral";
                fontFamily = "Spectral";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE31":
                importStatement = "Crimson+Pro";
                fontFamily = "Crimson Pro";
                bodyTagStart = "sans-serif";
                break;
            case "TYPE32":
                importStatement = "Century+Gothic";
                fontFamily = "Century Gothic";
                bodyTagStart = "sans-serif";
                break;
        }
        if (passedHtml.contains("src=\"//")) {
            passedHtml = passedHtml.replace("src=\"//", "src=\"https://");
        }
        // Link colour is the theme primary hex when an app config exists and the hex is non-empty;
        // otherwise it comes from the primary_color resource.
        String linkColor;
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null) {
            linkColor = ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getPrimaryColor();
            if (TextUtils.isEmpty(linkColor)) {
                linkColor = BelritoApplication.instance.getResources().getString(ColorIds.primary_color);
            }
        } else {
            linkColor = BelritoApplication.instance.getResources().getString(ColorIds.primary_color);
        }
        // The video wrapper's 56.25% bottom padding makes a 16:9 box, because 9/16 = 0.5625. The
        // script after </body> adds bordered-table classes to every table and wraps each one in a
        // table-responsive div.
        String html = "<html>\n" +
                "<head>\n" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "\t\n" +
                "\t<link rel=\"stylesheet\" href=\"" + scriptURL + "\">\n" +
                "\n"
                + "\t<style> \n" +
                "\t@import url('https://fonts.googleapis.com/css?family=" + importStatement + "');\n" +
                "\t\n" +
                "    body, html {\n" +
                "      font-family: '" + fontFamily + "', " + bodyTagStart + ";\n" +
                "      color: #404040;\n" +
                "    }\n" +
                "    \n" +
                " body {\n" +
                "      padding:10px;\n" +
                "    }" +
                "    a {\n" +
                "\t  color: " + linkColor + ";\n" +
                "    }\n" +
                "    \n" +
                "    iframe {\n" +
                "      display: block;\n" +
                "      width: auto;\n" +
                "      margin: 0 auto\n" +
                "    }\n" +
                "\n" +
                "    img {\n" +
                "      display: inline-block;\n" +
                "      height: auto;\n" +
                "      max-width: 100%;\n" +
                "      margin: 0 auto\n" +
                "    }\n" +
                "\n" +
                "    .pdp-details-heading {\n" +
                "      margin-top: 30px\n" +
                "    }\n" +
                "\n" +
                "    .video-wrapper, .videoWrapper {\n" +
                "      position: relative;\n" +
                "      overflow: hidden;\n" +
                "      max-width: 100%;\n" +
                "      padding-bottom: 56.25%;\n" +
                "      height: 0;\n" +
                "      height: auto;\n" +
                "      clear: both;\n" +
                "    }\n" +
                "\n" +
                "    .video-wrapper iframe, .videoWrapper iframe {\n" +
                "      position: absolute;\n" +
                "      top: 0;\n" +
                "      left: 0;\n" +
                "      width: 100%;\n" +
                "      height: 100%\n" +
                "    }\n" +
                "\n" +
                "    table td, table th {\n" +
                "    \tmin-width: 80px;\n" +
                "    }\n" +
                "</style>\n" +
                "\n" +
                "" + fontDecodeString + " \n" +
                "\n" +
                "</head>\n" +
                "<body>" +
                "\n" +
                "\n" +
                "\n" +
                passedHtml + "\n" +
                "\n" +
                "\n" +
                "\n" +
                "</body>\n" +
                "\n" +
                "<script>\n" +
                "\tvar tables = document.getElementsByTagName('table');\n" +
                "\tfor(var i=0; i<tables.length; i++){\n" +
                "tables[i].className=tables[i].className + \" table table-bordered\";\n" +
                "\t\torg_html = tables[i].outerHTML;\n" +
                "new_html = \"<div class='table-responsive'>\" + org_html + \"</div>\";\n" +
                "tables[i].outerHTML = new_html;\n" +
                "\t}\n" +
                "</script>\n" +
                "\n" +
                "" + script + " \n" +
                "\n" +
                "</html>\n" +
                "\n";
        return html;
    }

    /**
     * Asks whether to leave the app, with yes and no buttons. The dialog is shown first and then
     * styled and wired. Both click listeners receive the builder that holds the dialog.
     */
    public static void showExitDialog(final Context context) {
        AlertDialogBuilder informDialog = new AlertDialogBuilder(context);
        informDialog.dialog = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(StringIds.alert_title_warning).toUpperCase().toUpperCase(),
                BelritoApplication.instance.getResources().getString(StringIds.application_alert_title_exit),
                null, null, DrawableIds.warning_icon,
                -1);
        informDialog.dialog.show();
        AlertDialogBuilder.applyDialogStyle(informDialog.dialog, informDialog.context);
        BelritoButton exitBtn = informDialog.dialog.getPositiveButton();
        exitBtn.setText(BelritoApplication.instance.getResources().getString(StringIds.exit_button_title_yes));

        AlertDialogBuilder.styleApplyButton(informDialog.context,
                informDialog.dialog.getPositiveButton());

        informDialog.dialog.getPositiveButton().setOnClickListener(new ExitConfirmClickListener(informDialog));
        informDialog.dialog.getPositiveButton().setVisibility(View.VISIBLE);
        AlertDialogBuilder.styleCancelButton(informDialog.context, informDialog.dialog.getNegativeButton());

        LinearLayout.LayoutParams mBtnMargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button row gets 4 dp margins on the left, right and bottom, which is 12 px at 480
        // dpi.
        mBtnMargin.setMargins(dpToPx(informDialog.context, 4), 0,
                dpToPx(informDialog.context, 4),
                dpToPx(informDialog.context, 4));
        informDialog.dialog.buttonLayout.setLayoutParams(mBtnMargin);

        BelritoButton cancelBtn = informDialog.dialog.getNegativeButton();
        cancelBtn.setText(BelritoApplication.instance.getResources().getString(StringIds.exit_button_title_no));

        informDialog.dialog.getNegativeButton().setOnClickListener(new ExitCancelClickListener(informDialog));
        informDialog.dialog.getNegativeButton().setVisibility(View.VISIBLE);
    }


    /**
     * Handler for the add button on a product detail, branching on the button's exact alpha. At
     * 1.0 it adds the chosen quantity of the selected or first variant to the cart. At 0.99 it
     * flashes the bottom bar. At 0.98 it opens the notify-me dialog unless the config disables it.
     * Any other alpha does nothing.
     */
    public static void handleVariantClick(final BelritoBaseActivity context,
                                          final BelritoTextView addBtn,
                                          final Product product, @Nullable final BelritoTextView variantQuantity,
                                          final RecyclerView variantsRV,
                                          final LottieAnimationView addToCartSuccessAnim,
                                          @Nullable final NestedScrollView sv,
                                          @Nullable final View bottomBar) {
        // The adapter must be a VariantAdapter. Its selectedVariant is read before branching, so
        // the notify-me path passes null when nothing is picked, and showNotifyMeDialog then uses
        // the first variant.
        ProductVariant clickedVariant = ((VariantAdapter) variantsRV.getAdapter()).selectedVariant;
        if (addBtn.getAlpha() == 1.0f) {
            vibrate(context, -1);
            int quantityToAdd = 1;
            if (variantQuantity != null) {
                // The quantity text must parse as an int, or NumberFormatException is thrown.
                quantityToAdd =
                        Integer.parseInt(variantQuantity.getText().toString());
            }
            if (clickedVariant == null) {
                clickedVariant =
                        product.getVariants().get(0);
            }
            String clickedVariantId = clickedVariant.getId();
            // For an existing line the quantity grows by quantityToAdd, so 2 in the cart plus 3
            // chosen gives 5, and no CartChangedEvent is posted. A new line starts at
            // quantityToAdd and posts CartChangedEvent.
            if (BelritoApplication.instance.getCartItems().get(clickedVariantId) != null) {
                int currentQuantity =
                        (Integer) BelritoApplication.instance.getCartItems().get(clickedVariantId);
                RecentTracker.getInstance().addToCart(product, clickedVariant, quantityToAdd);
                BelritoApplication.instance.setCartQuantity(clickedVariantId,
                        currentQuantity + quantityToAdd);
                addToCartSuccessAnim.setVisibility(View.VISIBLE);
                addToCartSuccessAnim.playAnimation();
                // The quantity picker resets to 1 after each add.
                if (variantQuantity != null) {
                    variantQuantity.setText("1");
                }
                AlertDialogBuilder aDBuilder = new AlertDialogBuilder(context);
                aDBuilder.showAddedToCart();
            } else {
                RecentTracker.getInstance().addToCart(product, clickedVariant, quantityToAdd);
                BelritoApplication.instance.setCartQuantity(clickedVariantId, quantityToAdd);
                org.greenrobot.eventbus.EventBus.getDefault().post(new CartChangedEvent());
                addToCartSuccessAnim.setVisibility(View.VISIBLE);
                if (variantQuantity != null) {
                    variantQuantity.setText("1");
                }
                addToCartSuccessAnim.playAnimation();
                AlertDialogBuilder aDBuilder = new AlertDialogBuilder(context);
                aDBuilder.showAddedToCart();
            }
        } else {
            if (addBtn.getAlpha() == 0.99f) {
                if (bottomBar != null) {
                    animateBackground(bottomBar);
                }
            } else {
                if (addBtn.getAlpha() == 0.98f) {
                    if (!ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).isNotifyMeDisabled()) {
                        showNotifyMeDialog(context,
                                clickedVariant,
                                product, false);
                    }
                }
            }
        }
    }

    /**
     * Read from the stored app config, which must exist.
     */
    public static int getCartCount() {
        return ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).getCartCount();
    }

    /**
     * Clears the saved email and deletes every Customer row, then refreshes the push token. It
     * blanks both login tokens, resets address, shipping and login state, and drops cached orders.
     * Finally it posts LoggedOutEvent and logs a SIGNOUT event. The checkout is cleared only when
     * the cart is empty, so a non-empty cart keeps its stored checkout.
     */
    public static void signOut() {
        BelritoApplication.instance.preferences.edit().putString("email", "").apply();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            // A failed delete is only logged, and sign-out carries on.
            realm.beginTransaction();
            realm.delete(Customer.class);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // refreshPushToken runs after the Customer rows have been deleted.
        AppUtils.refreshPushToken();
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", "").apply();
        BelritoApplication.instance.preferences.edit().putString("loginToken", "").apply();
        BelritoApplication.instance.selectedAddress = null;
        BelritoApplication.instance.selectedShippingRate = null;
        BelritoApplication.instance.shippingPrice = -1;
        BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
        BelritoApplication.instance.customerOrders = new ArrayList<>();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoggedOutEvent());
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.event;
        event.action = AnalyticsEvent.Action.SIGNOUT.toString();
        event.category = AnalyticsEvent.Category.APPLICATION.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);
        if (BelritoApplication.instance.getCartItems().size() < 1) {
            BelritoApplication.instance.checkout = null;
            AppUtils.clearCheckout();
        }
    }

    /**
     * Formats price with the device locale's currency format and the config's decimal places. When
     * only one currency is available and the converter targets a different currency, the amount is
     * first multiplied by the saved rate (default 1.0) and may be rounded by that currency's
     * rules. Any exception, such as an unknown currency code, gives "".
     */
    public static String formatCurrency(Object price, String currencyCode) {
        try {
            int decimalPoint = ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()).getDecimalPoint();
            NumberFormat format = NumberFormat.getCurrencyInstance(getDeviceLocale());
            format.setMaximumFractionDigits(decimalPoint);
            format.setMinimumFractionDigits(decimalPoint);
            format.setCurrency(Currency.getInstance(currencyCode));
            // String and Integer inputs become Double; other Number types are formatted as given.
            if (price instanceof String) {
                price = parseDoubleSafe((String) price);
            }
            if (price instanceof Integer) {
                price = ((Integer) price).doubleValue();
            }
            if (!hasMultipleCurrencies() && FeatureFlags.isCurrencyConverterEnabled()) {
                Locale en = new Locale("en");
                // Codes are compared case-insensitively, and equal codes skip the conversion.
                if (!FeatureFlags.getConverterCurrency().toLowerCase(en)
                        .equals(BelritoApplication.instance.currencyCode.toLowerCase(en))) {
                    currencyCode = FeatureFlags.getConverterCurrency();
                    format.setCurrency(
                            Currency.getInstance(currencyCode.toUpperCase(en)));
                    // The rate is stored as a float, so a rate of 0.85 turns a price of 10.0 into
                    // about 8.5 before any rounding.
                    double rate = BelritoApplication.instance.preferences.getFloat("evdavoMCCurrencyRate", 1.0f);
                    if (price instanceof String) {
                        price = parseDoubleSafe((String) price);
                    }
                    // price is a Double here because String and Integer inputs were converted
                    // above. A Long or Float input would fail this cast and land in the catch,
                    // which returns "".
                    Double convertedPrice = (Double) price * rate;
                    price = convertedPrice;
                    String cCode =
                            FeatureFlags.getConverterCurrency().toLowerCase(en);
                    List<CurrencyRounding.Rule> rounding = null;
                    if (FeatureFlags.getRoundingRules() != null
                            && FeatureFlags.getRoundingRules().size() > 0) {
                        // The first rule set whose lower-cased currency code matches the target is
                        // used.
                        for (CurrencyRounding rule : FeatureFlags.getRoundingRules()) {
                            if (rule.getCurrencyCode().toLowerCase().equals(cCode)) {
                                rounding = rule.getRules();
                                break;
                            }
                        }
                    }
                    if (rounding != null && rounding.size() > 0) {
                        // The rounding result supplies both the amount and the decimal places, and
                        // the format is reset to the returned number of places.
                        RoundingResult autoRoundingResult =
                                FeatureFlags.roundPrice(convertedPrice, rounding, decimalPoint);
                        Double roundedPrice = autoRoundingResult.price;
                        decimalPoint = autoRoundingResult.decimalPoint;
                        format.setMaximumFractionDigits(decimalPoint);
                        format.setMinimumFractionDigits(decimalPoint);
                        price = roundedPrice;
                    }
                }
            }
            // Switches on currencyCode, which may already have been swapped for the converter
            // currency above. These three always use formatPrice's "symbol space amount" layout
            // instead of NumberFormat.
            switch (currencyCode) {
                case "MZN":
                    return formatPrice(price, decimalPoint, "MT");
                case "MMK":
                    return formatPrice(price, decimalPoint, "K");
                case "ZAR":
                    return formatPrice(price, decimalPoint, "R");
                default:
                    // When the currency has no distinct symbol, meaning the symbol equals the code
                    // and has no space, the code is padded with spaces and the ends trimmed.
                    // Example: "CHF1,234.00" becomes "CHF 1,234.00".
                    if (format.getCurrency() != null
                            && format.getCurrency().getSymbol() != null
                            && !format.getCurrency().getSymbol().contains(" ")
                            && format.getCurrency().getCurrencyCode()
                            .equals(format.getCurrency().getSymbol())) {
                        return format.format(price)
                                .replace(format.getCurrency().getSymbol(),
                                        " " + format.getCurrency().getSymbol() + " ").trim();
                    } else {
                        return format.format(price);
                    }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only when a filter or search integration is enabled and the app holds a non-empty list
     * of filter values.
     */
    public static boolean hasFilters() {
        if (FeatureFlags.isFilterIntegrationEnabled() || FeatureFlags.isSearchIntegrationEnabled()) {
            ArrayList<String> selectedFilterList = BelritoApplication.instance.filterValues;
            if (selectedFilterList != null && !selectedFilterList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The short is stored as an int under a key that clearCheckout removes.
     */
    public static void saveCheckoutDeliveryType(short deliveryType) {
        BelritoApplication.instance.preferences.edit().putInt("checkoutDeliveryType",
                deliveryType).commit();
    }

    /**
     * Returns an empty string when the handle is unset or has been cleared.
     */
    public static String getSelectedPickUpHandle() {
        return BelritoApplication.instance.preferences.getString("selectedPickUpHandle", "");
    }

    /**
     * Linear search over the app's theme configs. A null or empty list gives false, and item codes
     * must be non-null.
     */
    public static boolean hasItemWithCode(String code) {
        List<ThemeConfig> categories = BelritoApplication.instance.themeConfigs;
        if (categories != null && categories.size() > 0) {
            for (ThemeConfig item : categories) {
                if (item.code.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On API 22 and later, removes all cookies asynchronously and flushes them to storage. Older
     * versions use the deprecated sync manager, clearing all cookies and session cookies between
     * startSync and a final sync.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Appends the fixed app version and the package name, each in brackets, to the web view's
     * current user agent. The current string is read each time, so calling this twice appends
     * twice.
     */
    public static void appendUserAgent(WebView contentWebView) {
        String uA =
                contentWebView.getSettings().getUserAgentString() + " [brightcart "
                        + "2.8.1" + "] [" + BelritoApplication.instance.getPackageName() + "]";
        contentWebView.getSettings().setUserAgentString(uA);
    }

    /**
     * -1 means 100 ms. API 26 and later use a one-shot VibrationEffect at default amplitude; older
     * versions use the deprecated duration call. A missing vibrator service does nothing.
     */
    @SuppressLint("MissingPermission")
    public static void vibrate(Context context, long duration) {
        if (duration == -1) {
            duration = 100;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }

    /**
     * Loads uri into imageView with full disk caching. The listener returns false from both
     * callbacks, so Glide still handles errors and sets the image in the usual way.
     */
    public static void loadImage(Context context,
                                 Object uri,
                                 ImageView imageView) {
        int[] retryCount = {0};
        com.bumptech.glide.DrawableTypeRequest<Object> builder =
                com.bumptech.glide.Glide.with(context).load(uri);
        builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        builder.listener(new com.bumptech.glide.request.RequestListener<Object, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        builder.into(imageView);
    }

    /**
     * Logged-in users go to the chat list when rooms exist, and otherwise to MessageScreenActivity
     * with type main. Guests who have a saved email and rooms see the list. Everyone else is sent
     * to the login screen with type main.
     */
    public static void openChat(Context context) {
        if (BelritoApplication.instance.isLoggedIn) {
            if (BelritoApplication.instance.getChatRooms().size() > 0) {
                openChatList(context);
            } else {
                Intent intent = new Intent(context, MessageScreenActivity.class);
                intent.putExtra("type", "main");
                context.startActivity(intent);
            }
        } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))
                && BelritoApplication.instance.getChatRooms().size() > 0) {
            openChatList(context);
        } else {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("type", "main");
            context.startActivity(intent);
        }
    }

    /**
     * The label comes from the manifest: the localized string when labelRes is set, else the
     * literal label. Example: "Café" becomes "Cafe", while a label written only in a non-Latin
     * script becomes "".
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // strip accents and any non-ASCII characters from the label
        return Normalizer.normalize(labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString()
                : BelritoApplication.instance.getResources().getString(labelRes), Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    public static void openChatList(Context context) {
        context.startActivity(new Intent(context, ChatListScreen.class));
    }

    /**
     * When loyalty is enabled, replaces the container with the loyalty fragment that matches the
     * configured provider.
     */
    public static void openLoyaltyPage(BelritoBaseActivity activity, int position, @Nullable Short type,
                                       String tag) {
        if (FeatureFlags.isLoyaltyEnabled()) {
            activity.replaceFragment(ViewIds.container, activity,
                    FeatureFlags.isLoyaltyProvider("loyaltylion") ? new LoyaltyLionFragment() : new SmileIOFragment(),
                    tag, type);
        }
    }

    public static void openInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = !url.startsWith("https://") && !url.startsWith("http://") ? "http://" + url : url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fullUrl));
        context.startActivity(intent);
    }

    /**
     * Upserts the single local customer with id 1. An existing record is updated inside a Realm
     * transaction with non-empty values only, while accessToken is always overwritten, even with
     * null. A new customer is saved through the repository and read back. Both paths refresh the
     * push token afterwards.
     */
    public static Customer saveCustomer(String email, @Nullable String firstName, @Nullable String lastName,
                                        @Nullable String phone, @Nullable String accessToken) {
        Customer customer = ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance());
        if (customer != null) {
            // Changes to the managed object must happen inside a write transaction, which opens
            // here and commits after the setters.
            io.realm.Realm.getDefaultInstance().beginTransaction();
            if (!TextUtils.isEmpty(firstName)) {
                customer.setFirstName(firstName);
            }
            if (!TextUtils.isEmpty(lastName)) {
                customer.setLastName(lastName);
            }
            if (!TextUtils.isEmpty(phone)) {
                customer.setPhone(phone);
            }
            if (!TextUtils.isEmpty(email)) {
                customer.setEmail(email);
            }
            customer.setAccessToken(accessToken);
            io.realm.Realm.getDefaultInstance().commitTransaction();
            refreshPushToken();
            return customer;
        }
        Customer newCustomer = new Customer();
        newCustomer.id = 1;
        if (!TextUtils.isEmpty(firstName)) {
            newCustomer.firstName = firstName;
        }
        if (!TextUtils.isEmpty(lastName)) {
            newCustomer.lastName = lastName;
        }
        if (!TextUtils.isEmpty(phone)) {
            newCustomer.phone = phone;
        }
        if (!TextUtils.isEmpty(email)) {
            newCustomer.email = email;
        }
        newCustomer.accessToken = accessToken;
        ProductRepository.saveCustomer(io.realm.Realm.getDefaultInstance(), newCustomer);
        refreshPushToken();
        return ProductRepository.getCustomer(io.realm.Realm.getDefaultInstance());
    }

    /**
     * Vertical layout clears the view's margins. Horizontal layout puts marginDp on the right when
     * side is 2 or on the left when side is 0, and leaves the margins unchanged for any other
     * side. The view's layout params must be LinearLayout params.
     */
    public static void setOrientationWithMargin(Context context, int orientation, LinearLayout layout,
                                                BelritoTextView view, int marginDp, int side) {
        layout.setOrientation(orientation);
        if (orientation == LinearLayout.VERTICAL) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else if (side == 2) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, dpToPx(context, marginDp), 0);
        } else if (side == 0) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(dpToPx(context, marginDp), 0, 0, 0);
        }
    }

    /**
     * Shows a non-cancellable warning whose OK button closes the whole task 500 ms later through
     * finishAffinity. The activity must be the app's base activity type, because its handler is
     * used.
     */
    public static void showAppDisabledAlert(final Activity activity) {
        new AlertDialogBuilder(activity)
                .showMessage(activity.getString(StringIds.alert_title_warning).toUpperCase(),
                        activity.getString(StringIds.application_alert_message_disable),
                        activity.getString(StringIds.button_title_ok).toUpperCase(), new Runnable() {
                            @Override
                            public void run() {
                                ((BelritoBaseActivity) activity).getHandler()
                                        .postDelayed(() -> activity.finishAffinity(), 500L);
                            }
                        }, false);
    }

    /**
     * Splits the primary hex into red, green and blue floats from 0 to 255 and expects #RRGGBB.
     * Example: "#1E90FF" gives 30, 144 and 255.
     */
    public static RgbColor getPrimaryColorRgb() {
        String colorHex;
        if (ProductRepository.getAppConfig(io.realm.Realm.getDefaultInstance()) != null
                && !TextUtils.isEmpty(ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getPrimaryColor())) {
            colorHex = ProductRepository.getThemeSettings(io.realm.Realm.getDefaultInstance()).getPrimaryColor();
        } else {
            colorHex = "#ED1B24";
        }
        float red = Integer.valueOf(colorHex.substring(1, 3), 16).intValue();
        float green = Integer.valueOf(colorHex.substring(3, 5), 16).intValue();
        float blue = Integer.valueOf(colorHex.substring(5, 7), 16).intValue();
        RgbColor color = new RgbColor();
        color.red = red;
        color.green = green;
        color.blue = blue;
        return color;
    }

    /**
     * Height in pixels of the default display, read through the deprecated getMetrics.
     */
    public static int getScreenHeight(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Adds lang= or locale= to url, using the saved language code or else the device
     * language-country tag, or the language alone when there is no country. & is used when url
     * already has a query. Example: "/p?x=1" with useLangKey true on a de_AT device gives
     * "/p?x=1&lang=de-AT". Empty url gives "".
     */
    public static String appendLocaleParam(String url, boolean useLangKey) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String languageCode = BelritoApplication.instance.preferences.getString("languageCode", "");
        String localeValue = TextUtils.isEmpty(languageCode)
                ? getDeviceLocale().getLanguage()
                + (!TextUtils.isEmpty(getDeviceLocale().getCountry()) ? "-" + getDeviceLocale().getCountry() : "")
                : languageCode;
        return url + ((url.contains("?") ? "&" : "?") + (useLangKey ? "lang=" : "locale=") + localeValue);
    }

    /**
     * Width in pixels of the default display, read the same way as getScreenHeight.
     */
    public static int getScreenWidth(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        return metrics.widthPixels;
    }

    // 1 when the given texts together are longer than 18 characters, else 0
    public static int getExtraLineCount(@Nullable String first, @Nullable String second,
                                        @Nullable Integer maxLines) {
        // Example: "Blue" and "Extra Large Size" are 4 + 16 = 20 characters, more than 18, so the
        // result is 1. A null text counts as absent, and exactly 18 characters still gives 0.
        int lineCount = 0;
        if (first == null) {
            if (second == null || second.length() <= 18) {
                return lineCount;
            }
        } else if (second != null) {
            int length = first.length();
            if (second.length() + length <= 18) {
                return lineCount;
            }
        } else if (first.length() <= 18) {
            return lineCount;
        }
        return 1;
    }

    /**
     * Matches whole path segments exactly and case-sensitively: "/shop/products/x" contains
     * "products" but not "prod".
     */
    public static boolean hasPathSegment(Uri uri, String segment) {
        return uri.getPathSegments() != null && uri.getPathSegments().size() > 0
                && uri.getPathSegments().indexOf(segment) != -1;
    }

    /**
     * Builds but does not show a non-cancellable progress dialog on a transparent window, using
     * the dialog animation theme.
     */
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                StyleIds.DialogAnimation));
        builder.setView(LayoutIds.dialog_progressbar);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Same as createProgressDialog but with the background-less layout, pinned to the bottom of
     * the screen and without the dim behind it.
     */
    public static AlertDialog createBottomProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                StyleIds.DialogAnimation));
        builder.setView(LayoutIds.dialog_progressbar_without_bg);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * Hides the keyboard using the focused view's window token, or a new, unattached View's token
     * when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        imm.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                .getWindowToken(), 0);
    }

    /**
     * densityDpi / 160 is the density scale. Example: 8 dp at 420 dpi is 8 × 2.625 = 21 px,
     * rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(context.getResources().getDisplayMetrics().densityDpi / 160.0F * dp);
    }

    /**
     * Unlike openInBrowser, the URL is used exactly as given, with no scheme added and no empty
     * check.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Uses the deprecated active NetworkInfo; no active network means false. The
     * ACCESS_NETWORK_STATE permission is required.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
