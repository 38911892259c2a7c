package com.appspector.sdk.exceptions.session;

/**
 * Stand-in for the AppSpector SDK's {@code SessionRejectedException} (the SDK is not served): the
 * monitoring service rejected a session after it was set up.
 */
public class SessionRejectedException extends Exception {
    public SessionRejectedException(String message) {
        super(message);
    }
}
