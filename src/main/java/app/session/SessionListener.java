package app.session;

/** Told when the session gets disabled (refused key, locked app, rejected session). */
public interface SessionListener {
    /**
     * Called for a refused key, a locked app or a rejected session.
     */
    void onSessionDisabled();
}
