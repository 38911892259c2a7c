/*
 * On click, asks AppUtils.getActivityClass for the class registered under "basket" and starts it
 * with an intent built on the main activity, which serves as both the context and the launcher.
 */
package app.theme2.callbacks;

import android.content.Intent;
import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class BasketOpenClickListener implements View.OnClickListener {
    public BasketOpenClickListener(Theme2MainActivity theme2MainActivity) {
        this.activity = theme2MainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Class<?> cls = AppUtils.getActivityClass("basket", false);
        this.activity.startActivity(new Intent(this.activity, cls));
    }

    public final Theme2MainActivity activity;
}
