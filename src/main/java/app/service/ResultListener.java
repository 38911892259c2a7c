package app.service;

/**
 * Listener for a result passed on between threads or callbacks; same shape as {@link ResultCallback}.
 */
public interface ResultListener {
    /**
     * The args are forwarded as they are; listeners check type and length themselves.
     */
    void onResult(boolean success, Object... args);
}
