package app.util;

/**
 * Listener of the start-up data loader: told when a load step failed.
 */
public interface LoadListener {
    /**
     * Receives both the exception and an int code for the failed step.
     */
    void onLoadFailed(Exception error, int code);
}
