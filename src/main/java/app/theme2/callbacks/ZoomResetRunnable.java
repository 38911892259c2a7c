/*
 * Delayed check for the photo viewer: gets the activity through the gesture listener and goes back
 * only if the photo's zoom is exactly 1.0, leaving a zoomed-in or zoomed-out photo open.
 */
package app.theme2.callbacks;

import com.belrito.theme2.activity.Theme2ShowPhotoActivity;

public final class ZoomResetRunnable implements Runnable {
    public ZoomResetRunnable(Theme2ShowPhotoActivity.ZoomGestureListener zoomGestureListener) {
        this.callback = zoomGestureListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Theme2ShowPhotoActivity activity = this.callback.getActivity();
        if (activity.photoView.getCurrentZoom() == 1.0F) {
            activity.onBackPressed();
        }
    }

    public final Theme2ShowPhotoActivity.ZoomGestureListener callback;
}
