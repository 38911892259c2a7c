package app.util;

/**
 * Yes/no result of a loader step.
 */
public interface BooleanResultCallback {
    /**
     * Receives only the yes/no outcome, with no error detail.
     */
    void onResult(boolean result);
}
