package app.evdavo.util;

/**
 * Completion of a background step (collections loaded, tabs built, currency list fetched).
 */
public interface BaseCallback {
    /**
     * success is false when the background step did not complete.
     */
    void onComplete(boolean success);
}
