package app.session.core;

/** What the app passes when it starts monitoring: its API key. */
public final class SessionOptions {
    /**
     * This key goes both to the session start and to every reported event.
     */
    public final String apiKey;

    public SessionOptions(String apiKey) {
        this.apiKey = apiKey;
    }
}
