/*
 * A click opens chat through AppUtils.openChat, starting it from the activity the tab-bar screen
 * reports as current.
 */
package app.theme2.callbacks;

import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class ProductShareClickListener implements View.OnClickListener {
    public final Theme2MainTabbarActivity activity;

    public ProductShareClickListener(Theme2MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openChat(activity.getCurrentActivity());
    }
}
