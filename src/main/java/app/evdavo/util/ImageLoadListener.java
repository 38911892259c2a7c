package app.evdavo.util;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener of the circle cells: lets Glide set the image or its error drawable, and drops a
 * result that arrives after the screen is gone.
 */
public class ImageLoadListener implements RequestListener<Object, GlideDrawable> {
    public final FragmentActivity activity;

    public ImageLoadListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide show the error drawable. Returning true marks the failure
        // handled, so the view of a missing or finishing activity is left untouched.
        return activity == null || activity.isFinishing();
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // The same rule applies to a loaded image: true keeps Glide from setting it into a
        // finishing screen's view.
        return activity == null || activity.isFinishing();
    }
}
