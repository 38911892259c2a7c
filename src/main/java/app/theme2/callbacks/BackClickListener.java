/*
 * Click listener that forwards any click to the main activity's onBackPressed, so the view behaves
 * like the system back button.
 */
package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2MainActivity;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(Theme2MainActivity theme2MainActivity) {
        this.activity = theme2MainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public final Theme2MainActivity activity;
}
