package com.app.core.model.event;

/**
 * EventBus event: the customer signed in or out.
 */
public class LoginStateEvent {
    /**
     * True after signing in, false after signing out.
     */
    public boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
