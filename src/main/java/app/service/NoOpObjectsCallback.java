package app.service;

/**
 * A listener that ignores every result.
 */
public final class NoOpObjectsCallback implements LoginListener {
    public static final NoOpObjectsCallback INSTANCE = new NoOpObjectsCallback();

    @Override
    public final void onResult(boolean success, Object[] values) {
    }
}
