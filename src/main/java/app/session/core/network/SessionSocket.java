/*
 * Gets a session id from MonitoringServer for the URI, then tells the coordinator the socket is
 * up; send forwards each packet under that id.
 */
package app.session.core.network;

import app.session.SessionCoordinator;
import app.session.SessionStatus;
import app.session.core.packets.Packet;
import standin.appspector.MonitoringServer;

import java.io.IOException;
import java.net.URI;

/** The session websocket (to the in-process stand-in); reports its opening to the coordinator. */
public final class SessionSocket {
    private final SessionCoordinator coordinator;
    /**
     * -1 means not connected; volatile, so a send on another thread sees the id connect wrote.
     */
    private volatile int sessionId = -1;

    public SessionSocket(SessionCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    public void connect(URI uri) throws IOException {
        sessionId = MonitoringServer.connect(uri);
        // Set after the id, so the timer that sends on SOCKET_CONNECTED never finds -1.
        coordinator.setState(SessionStatus.SOCKET_CONNECTED);
    }

    public void send(Packet packet) {
        if (sessionId < 0) throw new IllegalStateException("socket not connected");
        MonitoringServer.receive(sessionId, packet.type, packet.sequenceIds, packet.data);
    }
}
