/*
 * Drives the photo zoom from an animator: each update reads the animated value as a Float and
 * applies it to the photo view with setZoom, so the animator must produce float values.
 */
package app.theme2.callbacks;

import android.animation.ValueAnimator;

import com.belrito.theme2.activity.Theme2ShowPhotoActivity;

public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public ZoomAnimationListener(Theme2ShowPhotoActivity theme2ShowPhotoActivity) {
        this.activity = theme2ShowPhotoActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        this.activity.photoView.setZoom(floatValue);
    }

    public final Theme2ShowPhotoActivity activity;
}
