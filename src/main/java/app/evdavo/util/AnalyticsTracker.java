package app.evdavo.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.model.AnalyticsEvent;

/**
 * The app's analytics: screens, lists, menu and tab choices, showcase and product clicks, cart adds
 * and the reusable events the screens fill and send. No analytics service is wired in this build,
 * so every hit is kept in {@link #hits} (newest last), which is what a test reads.
 */
public class AnalyticsTracker {
    /**
     * Public and static, so code outside getInstance can replace or clear it.
     */
    public static AnalyticsTracker instance;

    /** Reused by callers: filled, then handed to {@link #send} or {@link #sendEvent}. */
    public AnalyticsEvent event = new AnalyticsEvent();
    /** Reused for product views: the caller sets the product name and calls {@link #logEvent(AnalyticsEvent)}. */
    public AnalyticsEvent productViewEvent = new AnalyticsEvent();
    /** Whether the Facebook app-events logger is set up; it is not in this build. */
    public boolean facebookEnabled;
    /** The Facebook app-events wrapper and its logger (set together with facebookEnabled; null while it is off). */
    public app.analytics.logging.FacebookAnalytics facebookAnalytics;
    public com.facebook.appevents.AppEventsLogger facebookLogger;
    /** Every hit so far, as "kind: detail". */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    public enum ListType { MENU, PRODUCT_DETAIL }

    public enum EventType { MENU }

    public enum Screen { PRODUCT_LIST, RECENTLY_LIST, FAVORITES_LIST }

    /**
     * Synchronized so two threads cannot each create an instance. The product-view action and
     * category are set once, on first creation only.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
            instance.productViewEvent.action = AnalyticsEvent.Action.PRODUCT_VIEW.toString();
            instance.productViewEvent.category = AnalyticsEvent.Category.PRODUCT.toString();
        }
        return instance;
    }

    /**
     * Every tracking method ends here. Concatenation prints a null detail as "null" rather than
     * failing.
     */
    public void record(String kind, String detail) {
        hits.add(kind + ": " + detail);
    }

    public void openList(Context context, String listName) { record("list", listName); }

    public void trackScreen(Context context, String screenName) { record("screen", screenName); }

    public void logEvent(Context context, String eventName) { record("event", eventName); }

    /**
     * logEvent, send and sendEvent record identical hits, so a test cannot tell which one was
     * called.
     */
    public void logEvent(AnalyticsEvent analyticsEvent) { record("event", analyticsEvent.toString()); }

    public void send(AnalyticsEvent analyticsEvent) { record("event", analyticsEvent.toString()); }

    public void sendEvent(AnalyticsEvent analyticsEvent) { record("event", analyticsEvent.toString()); }

    public void trackItem(String menuTitle) { record("menu", menuTitle); }

    public void trackTab(String tabTitle) { record("tab", tabTitle); }

    public void track(String name) { record("track", name); }

    /**
     * trackEvent and trackProductClick both record the "click" kind, so their hits look alike.
     */
    public void trackEvent(String source, String title) { record("click", source + "/" + title); }

    public void trackProductClick(String source, String title) { record("click", source + "/" + title); }

    public void logShowcaseItemClick(String itemId) { record("showcase", itemId); }

    /**
     * The price goes through string concatenation. For example, ("v1", "Shirt", 9.99, 2) records
     * "addToCart: v1 Shirt 9.99 x2".
     */
    public void logAddToCart(String variantId, String title, Object price, int quantity) {
        record("addToCart", variantId + " " + title + " " + price + " x" + quantity);
    }

    /**
     * The currency comes after the price. For example, ("v1", "Shirt", "EUR", 9.99) records
     * "addToCartValue: v1 Shirt 9.99 EUR".
     */
    public void logAddToCartValue(String variantId, String title, String currency, Object price) {
        record("addToCartValue", variantId + " " + title + " " + price + " " + currency);
    }
}
