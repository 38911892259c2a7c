/*
 * Click listener that opens the chat through AppUtils.openChat with the main activity as context;
 * the clicked view itself is not used.
 */
package app.theme2.callbacks;

import android.view.View;

import app.evdavo.util.AppUtils;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class MainActionClickListener implements View.OnClickListener {
    public MainActionClickListener(Theme2MainActivity theme2MainActivity) {
        this.activity = theme2MainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppUtils.openChat(this.activity);
    }

    public final Theme2MainActivity activity;
}
