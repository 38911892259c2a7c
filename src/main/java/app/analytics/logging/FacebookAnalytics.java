package app.analytics.logging;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * The app's Facebook app-events helper: the logger the screens log their commerce events through
 * (content views, wishlist adds).
 */
public class FacebookAnalytics {
    public final AppEventsLogger logger;

    public FacebookAnalytics(Context context) {
        // Each instance creates its own logger for the given context.
        this.logger = AppEventsLogger.newLogger(context);
    }
}
