/*
 * A click acts like the system back key, delegating to the tab-bar activity's onBackPressed so
 * that activity's own back handling applies.
 */
package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2MainTabbarActivity;

public final class TabbarBackClickListener implements View.OnClickListener {
    public final Theme2MainTabbarActivity activity;

    public TabbarBackClickListener(Theme2MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
