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

    public CategoryOpenRunnable(boolean success, NotificationAdapter notificationAdapter, String str, AlertDialog alertDialog) {
        this.success = success;
        this.adapter = notificationAdapter;
        this.categoryId = str;
        this.dialog = alertDialog;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        NotificationAdapter notificationAdapter = this.adapter;
        String str = this.categoryId;
        AlertDialog alertDialog = this.dialog;
        if (success) {
            Intent intent = new Intent(notificationAdapter.context, (Class<?>) CommonCategoryActivity.class);
            intent.putExtra("categoryId", str);
            notificationAdapter.context.startActivity(intent);
        }
        alertDialog.dismiss();
    }
}
