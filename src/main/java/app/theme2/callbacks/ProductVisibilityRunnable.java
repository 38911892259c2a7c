/*
 * Applies the outcome of loading a size-chart section: when loaded is true it hands the container
 * and section to the activity's showSizeChart, otherwise it hides the container and removes its
 * click listener.
 */
package app.theme2.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.model.sizechart.ProductSection;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public final class ProductVisibilityRunnable implements Runnable {
    public ProductVisibilityRunnable(Theme2ProductDetailActivity theme2ProductDetailActivity, boolean loaded, ViewGroup viewGroup, ProductSection productSection) {
        this.activity = theme2ProductDetailActivity;
        this.loaded = loaded;
        this.container = viewGroup;
        this.section = productSection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.loaded) {
            this.activity.showSizeChart(this.container, this.section);
        } else {
            // GONE also frees the container's space in the layout; clearing the listener keeps a
            // later setVisibility from exposing a container that would still react to taps.
            this.container.setVisibility(View.GONE);
            this.container.setOnClickListener(null);
        }
    }

    public final Theme2ProductDetailActivity activity;
    public final boolean loaded;
    public final ViewGroup container;
    public final ProductSection section;
}
