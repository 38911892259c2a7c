/*
 * Zoom listener that ignores every zoom change; the shared INSTANCE serves wherever no reaction is
 * needed.
 */
package app.theme2.callbacks;

import com.belrito.base.view.TouchImageView;

public final class EmptyZoomListener implements TouchImageView.OnZoomChangeListener {
    public static final EmptyZoomListener INSTANCE = new EmptyZoomListener();

    public final void onZoomChange(float f) {
    }
}
