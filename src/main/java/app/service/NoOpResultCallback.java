package app.service;

/**
 * A listener that ignores every result, for callers that need no outcome.
 */
public final class NoOpResultCallback implements LoginListener {
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public final void onResult(boolean success, Object[] values) {
    }
}
