/*
 * Singleton CompletionCallback that posts a new ReviewChangedEvent on the default EventBus on
 * every call, whether success is true or false.
 */
package app.service;

import org.greenrobot.eventbus.EventBus;

import app.data.model.event.ReviewChangedEvent;
import app.util.CompletionCallback;

public final class ReviewEventPoster implements CompletionCallback {
    public static final ReviewEventPoster INSTANCE = new ReviewEventPoster();

    @Override
    public void onComplete(boolean success) {
        EventBus.getDefault().post(new ReviewChangedEvent());
    }
}
