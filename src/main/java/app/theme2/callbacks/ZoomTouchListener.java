/*
 * Watches touches on the photo viewer and goes back when the gesture ends with the photo shrunk
 * below 1.0; it returns false in all cases, so the view's own touch handling still receives every
 * event.
 */
package app.theme2.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.theme2.activity.Theme2ShowPhotoActivity;

public final class ZoomTouchListener implements View.OnTouchListener {
    public ZoomTouchListener(Theme2ShowPhotoActivity theme2ShowPhotoActivity) {
        this.activity = theme2ShowPhotoActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 1: ACTION_UP; closes when the photo was zoomed out below its normal size
        if (motionEvent.getAction() == 1 && this.activity.photoView.getCurrentZoom() < 1.0F) {
            this.activity.onBackPressed();
        }
        return false;
    }

    public final Theme2ShowPhotoActivity activity;
}
