/*
 * Reloads the tab-bar screen's data, posts a RefreshEvent to EventBus subscribers and only then
 * dismisses the dialog, whereas CurrencyDialogDismissTask dismisses first and also clears the
 * saved currency code.
 */
package app.theme2.callbacks;

import android.app.AlertDialog;

import app.core.base.model.event.RefreshEvent;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

import org.greenrobot.eventbus.EventBus;

public final class DialogDismissRefreshTask implements Runnable {
    public final Theme2MainTabbarActivity activity;
    public final AlertDialog dialog;

    public DialogDismissRefreshTask(Theme2MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        activity.reloadData();
        EventBus.getDefault().post(new RefreshEvent());
        dialog.dismiss();
    }
}
