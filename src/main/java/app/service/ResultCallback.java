package app.service;

/**
 * Result of an asynchronous call: whether it succeeded, and what it produced (nothing, one value, or
 * an error and a status code). The one callback every service and screen in the app passes around;
 * the boolean-only callbacks of the screens are {@link app.evdavo.util.ResultCallback}.
 */
public interface ResultCallback {
    /**
     * The meaning and number of args depend on the caller; check them before casting.
     */
    void onResult(boolean success, Object... args);
}
