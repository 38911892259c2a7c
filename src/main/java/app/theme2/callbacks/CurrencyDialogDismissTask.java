/*
 * Runs on the UI thread after ResultDialogCallback reports success: it closes the dialog, reloads
 * the tab-bar screen's data, removes the saved "currencyCode" preference and posts a RefreshEvent
 * to EventBus subscribers.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.core.base.model.event.RefreshEvent;
import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

import org.greenrobot.eventbus.EventBus;

public final class CurrencyDialogDismissTask implements Runnable {
    public final Theme2MainTabbarActivity activity;
    public final AlertDialog dialog;

    public CurrencyDialogDismissTask(Theme2MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        activity.reloadData();
        AppUtils.removePreference("currencyCode");
        EventBus.getDefault().post(new RefreshEvent());
    }
}
