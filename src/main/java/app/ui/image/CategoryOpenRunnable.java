/*
 * Runs after a category lookup finishes; NotificationCategoryCallback posts it to the main looper
 * with the lookup's success flag, the notification adapter, the category id and the loading dialog
 * that NotificationClickListener showed.
 */
package app.ui.image;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.adapter.NotificationAdapter;

/**
 * Opens the category screen after a successful fetch; the loading dialog is closed either way.
 */
public final class CategoryOpenRunnable implements Runnable {
    public final boolean success;
    public final NotificationAdapter adapter;
    public final String categoryId;
    public final AlertDialog dialog;

    public CategoryOpenRunnable(boolean success, NotificationAdapter notificationAdapter, String categoryId, AlertDialog alertDialog) {
        this.success = success;
        this.adapter = notificationAdapter;
        this.categoryId = categoryId;
        this.dialog = alertDialog;
    }

    @Override
    public final void run() {
        if (success) {
            // The intent carries the id under the "categoryId" extra. NotificationClickListener
            // uses the same key when the category is already stored locally, so both paths open
            // the screen the same way.
            Intent intent = new Intent(adapter.context, CommonCategoryActivity.class);
            intent.putExtra("categoryId", categoryId);
            adapter.context.startActivity(intent);
        }
        dialog.dismiss();
    }
}
