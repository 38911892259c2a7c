package app.util;

/**
 * Told when a graph call has finished, successfully or not.
 */
public interface CompletionCallback {
    /**
     * Only a success flag is passed, with no cause on failure.
     */
    void onComplete(boolean success);
}
