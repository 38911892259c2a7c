package app.session.core.network.model;

/** A session the monitoring service started: its id, its token and the socket to connect to. */
public final class SessionInfo {
    /**
     * The id keeps stored packets apart per session.
     */
    public final int sessionId;
    public final String token;
    public final String socketUrl;

    public SessionInfo(int sessionId, String token, String socketUrl) {
        this.sessionId = sessionId;
        this.token = token;
        this.socketUrl = socketUrl;
    }
}
