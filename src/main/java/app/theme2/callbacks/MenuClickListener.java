/*
 * On click, opens the main activity's drawer from the start edge and then logs a MENU event
 * through the AnalyticsTracker singleton.
 */
package app.theme2.callbacks;

import android.view.View;

import app.evdavo.util.AnalyticsTracker;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class MenuClickListener implements View.OnClickListener {
    public MenuClickListener(Theme2MainActivity theme2MainActivity) {
        this.activity = theme2MainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 8388611: Gravity.START
        this.activity.drawerLayout.openDrawer(8388611);
        // Logging comes after the open call, so a failure while logging can't keep the drawer from
        // opening.
        AnalyticsTracker.getInstance().logEvent(this.activity, AnalyticsTracker.EventType.MENU.toString());
    }

    public final Theme2MainActivity activity;
}
