/*
 * Shared, stateless runnable that posts a new RefreshEvent on the default EventBus each time it
 * runs.
 */
package app.theme2.category;

import app.core.base.model.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class ShowEventRunnable implements Runnable {
    public static final ShowEventRunnable INSTANCE = new ShowEventRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
