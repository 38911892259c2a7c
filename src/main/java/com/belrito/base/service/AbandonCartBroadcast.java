package com.belrito.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import app.data.model.FeatureConfig;
import app.data.model.MapEntry;
import app.evdavo.util.AppUtils;
import app.evdavo.util.ProductRepository;

/**
 * The abandoned-cart reminder alarm (set by AppUtils when the config is ACTIVE): when it goes off and
 * the basket still holds items, a reminder notification is shown with the config's "title" and
 * "message" entries (else the app's own texts); a tap opens the basket.
 */
public class AbandonCartBroadcast extends BroadcastReceiver {
    public static final String CHANNEL = "abandoned_cart";
    /**
     * With one fixed id, a new reminder replaces the one still shown instead of stacking.
     */
    public static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no application instance or an empty basket there is nothing to remind about, so the
        // alarm ends without a notification.
        if (BelritoApplication.instance == null || BelritoApplication.instance.getCartItems().isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the channel again with the same id does not
        // add a second one, so doing it on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        FeatureConfig config = ProductRepository.getAbandonCartConfig();
        // NEW_TASK is needed because a receiver's context is not an activity.
        Intent basket = new Intent(context, AppUtils.getActivityClass("basket", false)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for pending intents from API 31. UPDATE_CURRENT reuses the
        // one pending intent of request code 100. The fallback message includes the basket's item
        // count.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(entry(config, "title", context.getString(R.string.abandon_cart_title)))
                .setContentText(entry(config, "message",
                        context.getString(R.string.abandon_cart_message, BelritoApplication.instance.getCartItems().size())))
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, basket,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }

    /** The config's entry of that key (its entries, as FeatureConfig reads them), or the fallback. */
    private static String entry(FeatureConfig config, String key, String fallback) {
        if (config != null && config.getEntries() != null) {
            for (MapEntry entry : config.getEntries()) {
                // The first entry with this key and a non-empty value wins. An empty value falls
                // through to later entries or to the fallback.
                if (key.equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    return entry.getValue();
                }
            }
        }
        return fallback;
    }
}
