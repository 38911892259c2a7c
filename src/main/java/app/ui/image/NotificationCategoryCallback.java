/*
 * Receives the completion of the category request that NotificationClickListener starts. It hands
 * the result to a CategoryOpenRunnable posted on the main looper, so opening the screen and
 * dismissing the dialog run on the main thread whichever thread calls onComplete.
 */
package app.ui.image;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.evdavo.util.BaseCallback;

import com.belrito.base.adapter.NotificationAdapter;

public final class NotificationCategoryCallback implements BaseCallback {
    public final NotificationAdapter adapter;
    public final String categoryId;
    public final AlertDialog dialog;

    public NotificationCategoryCallback(NotificationAdapter notificationAdapter, String categoryId, AlertDialog alertDialog) {
        this.adapter = notificationAdapter;
        this.categoryId = categoryId;
        this.dialog = alertDialog;
    }

    @Override
    public final void onComplete(boolean success) {
        new Handler(Looper.getMainLooper()).post(new CategoryOpenRunnable(success, adapter, categoryId, dialog));
    }
}
