/*
 * Posts a LoginStateEvent built from true ^ true, which is false, to the default EventBus. It
 * holds no state, so the single shared INSTANCE can serve every caller.
 */
package app.ui.image;

import com.app.core.model.event.LoginStateEvent;

public final class LoginStateEventRunnable implements Runnable {
    public static final LoginStateEventRunnable INSTANCE = new LoginStateEventRunnable();

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(true ^ true));
    }
}
