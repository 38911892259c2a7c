/*
 * Click listener for the photo viewer that calls the viewer activity's onBackPressed on any click,
 * so the view acts as that activity's back button.
 */
package app.theme2.callbacks;

import android.view.View;

import com.belrito.theme2.activity.Theme2ShowPhotoActivity;

public final class ShowPhotoBackClickListener implements View.OnClickListener {
    public ShowPhotoBackClickListener(Theme2ShowPhotoActivity theme2ShowPhotoActivity) {
        this.activity = theme2ShowPhotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public final Theme2ShowPhotoActivity activity;
}
