package standin.appspector;

import com.appspector.sdk.exceptions.session.SessionRejectedException;
import com.appspector.sdk.exceptions.session.SessionStartException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppSpector monitoring service (an outside server, not reachable here): its REST
 * session start and its session websocket, in-process. It starts sessions for the app key in
 * {@link #API_KEY} (the value of res/values/settings_session.xml), refuses other keys with
 * {@link SessionStartException}, resumes a session by its token, rejects a token it never issued,
 * and records what the session socket sends ({@link #frames}) and the events reported ({@link #events}).
 */
public final class MonitoringServer {
    public static final String API_KEY = "android_belrito_monitoring_key";
    /** Socket address handed out with each session: this machine. */
    public static final String SOCKET_URL = "ws://localhost/appspector";

    /** A started session. */
    public static final class Session {
        public final int id;
        public final String token;

        Session(int id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** One packet received over a session socket. */
    public static final class Frame {
        public final int sessionId, type, startSequenceId, endSequenceId;
        public final byte[] data;

        Frame(int sessionId, int type, int[] sequence, byte[] data) {
            this.sessionId = sessionId;
            this.type = type;
            this.startSequenceId = sequence[0];
            this.endSequenceId = sequence[1];
            this.data = data;
        }
    }

    private static final Map<String, Session> sessions = new HashMap<>();
    private static final List<Frame> frames = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();

    private MonitoringServer() {
    }

    /** REST session start: a new session, or the one {@code token} names. */
    public static synchronized Session startSession(String apiKey, String token)
            throws SessionStartException, SessionRejectedException {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new SessionStartException(SessionStartException.ErrorCode.INVALID_PARAMS, "api key missing");
        }
        if (!API_KEY.equals(apiKey)) {
            throw new SessionStartException(SessionStartException.ErrorCode.APP_NOT_FOUND, "no application for this key");
        }
        if (token != null) {
            Session session = sessions.get(token);
            if (session == null) throw new SessionRejectedException("unknown session token");
            return session;
        }
        Session session = new Session(sessions.size() + 1, java.util.UUID.randomUUID().toString());
        sessions.put(session.token, session);
        return session;
    }

    /** Websocket open on {@code SOCKET_URL/create?connectionToken=...}: the session id, or refused. */
    public static synchronized int connect(URI uri) throws IOException {
        String prefix = SOCKET_URL + "/create?connectionToken=";
        String s = uri.toString();
        Session session = s.startsWith(prefix) ? sessions.get(s.substring(prefix.length())) : null;
        if (session == null) throw new ConnectException("socket refused: " + s);
        return session.id;
    }

    /** A packet sent over the socket of session {@code sessionId}. */
    public static synchronized void receive(int sessionId, int type, int[] sequence, byte[] data) {
        frames.add(new Frame(sessionId, type, sequence, data));
    }

    /** An event reported by the app's SDK ({@code level: message}). */
    public static synchronized void reportEvent(String apiKey, String level, String message) {
        events.add(level + ": " + message);
    }

    public static synchronized List<Frame> frames() {
        return new ArrayList<>(frames);
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
