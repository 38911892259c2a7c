package app.ui.image;

import com.app.core.model.event.LoginStateEvent;

/**
 * Stateless, so a single shared instance serves every post.
 */
public final class LoginStateEventRunnable implements Runnable {
    public static final LoginStateEventRunnable INSTANCE = new LoginStateEventRunnable();

    @Override
    public final void run() {
        // "true ^ true" evaluates to false.
        q.a.a.c_2.b().f(new LoginStateEvent(true ^ true));
    }
}
