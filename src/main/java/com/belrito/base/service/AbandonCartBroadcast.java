package com.belrito.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrito.BelritoApplication;

/**
 * The abandoned-cart reminder alarm (set by AppUtils when the config is ACTIVE): when it goes off and
 * the basket still holds items, a reminder notification is shown. The reminder's texts and opening
 * the basket from it (E7) are finished with their job.
 */
public class AbandonCartBroadcast extends BroadcastReceiver {
    public static final String CHANNEL = "abandoned_cart";
    public static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BelritoApplication.instance == null || BelritoApplication.instance.getCartItems().isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(BelritoApplication.instance.getCartItems().size() + " item(s) in your basket")
                .setAutoCancel(true)
                .build());
    }
}
