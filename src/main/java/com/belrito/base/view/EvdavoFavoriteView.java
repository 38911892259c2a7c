package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Heart of the product detail: activated while the product is a favourite. Turning it on plays the
 * animation; turning it off shows the first frame. A missing or broken animation leaves it static.
 */
public class EvdavoFavoriteView extends LottieAnimationView {

    public EvdavoFavoriteView(Context context) {
        super(context);
        init();
    }

    public EvdavoFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This replaces Lottie's default failure listener, which throws when the animation cannot
        // be loaded.
        setFailureListener(error -> {
            // the animation could not be read: the view stays static
        });
    }

    /** Shows the state without animating (when the screen opens). */
    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        // Progress 1 shows the last frame, the "on" state, without playing.
        setProgress(favorite ? 1f : 0f);
    }

    /** Shows the activated state: plays the animation when on, back to the first frame when off. */
    public void updateState() {
        if (isActivated()) {
            playAnimation();
        } else {
            // The animation is cancelled before the reset, so a running animation cannot move the
            // progress on again.
            cancelAnimation();
            setProgress(0f);
        }
    }
}
