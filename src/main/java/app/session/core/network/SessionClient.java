package app.session.core.network;

import app.session.core.SessionOptions;
import app.session.core.network.model.SessionInfo;
import com.appspector.sdk.exceptions.session.SessionRejectedException;
import com.appspector.sdk.exceptions.session.SessionStartException;
import standin.appspector.MonitoringServer;

import java.net.ConnectException;

/** The monitoring service's session start (REST), here the in-process stand-in. */
public final class SessionClient {
    private final SessionOptions options;

    public SessionClient(SessionOptions options) {
        this.options = options;
    }

    /** Starts a session, or resumes the one {@code token} names. */
    public SessionInfo startSession(String token)
            throws ConnectException, SessionStartException, SessionRejectedException {
        // The key always comes from the options; only the token changes between a new and a
        // resumed session.
        MonitoringServer.Session session = MonitoringServer.startSession(options.apiKey, token);
        // The socket URL is the same for every session and is not taken from the answer.
        return new SessionInfo(session.id, session.token, MonitoringServer.SOCKET_URL);
    }
}
