/*
 * Opens the basket screen on a click, building the intent from and starting it on whichever
 * activity the tab-bar activity reports as current rather than on the tab-bar activity itself.
 */
package app.theme2.callbacks;

import android.content.Intent;
import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class BasketClickListener implements View.OnClickListener {
    public final Theme2MainTabbarActivity activity;

    public BasketClickListener(Theme2MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The class to open comes from AppUtils under the key "basket" instead of being named
        // here.
        Class activityClass = AppUtils.getActivityClass("basket", false);
        Intent intent = new Intent(activity.getCurrentActivity(), activityClass);
        activity.getCurrentActivity().startActivity(intent);
    }
}
