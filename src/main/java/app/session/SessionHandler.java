package app.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.session.core.SessionOptions;
import app.session.core.events.EventReporter;
import app.session.core.network.SessionClient;
import app.session.core.network.SessionSocket;
import app.session.core.packets.Packet;
import app.session.core.storage.PacketStorage;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The monitoring session (AppSpector's {@code build(app).run(key)}): the coordinator's host with the
 * session client, socket, stored packets and event reporter its state machine uses.
 */
public final class SessionHandler implements SessionCoordinator.SessionHost {
    public static final class PacketSequence {
        /**
         * Sequence numbers start at 1, not 0.
         */
        public final AtomicInteger counter = new AtomicInteger(1);
    }

    public final PacketSequence packetSequence = new PacketSequence();
    public final Queue<Packet> pendingPackets = new ConcurrentLinkedQueue<>();
    public final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
    public final SessionCoordinator coordinator;
    public final SessionClient sessionClient;
    public final SessionSocket socket;
    public final PacketStorage packetStorage;
    public final EventReporter eventReporter;
    private ScheduledFuture<?> timer;

    public SessionHandler(Context context, SessionOptions options) {
        coordinator = new SessionCoordinator(options);
        // The host is set before the socket exists, so state changes the socket causes already
        // reach this handler.
        coordinator.host = this;
        sessionClient = new SessionClient(options);
        socket = new SessionSocket(coordinator);
        packetStorage = new PacketStorage(context);
        eventReporter = new EventReporter(options.apiKey);
    }

    /** Leaves DISABLED: the state machine starts the session and connects its socket. */
    public void start() {
        // Connecting is driven entirely by the state machine from INITIAL.
        coordinator.setState(SessionStatus.INITIAL);
    }

    public void stop() {
        // Both executors are final. Once shut down they reject new tasks, so this handler cannot
        // be started again.
        coordinator.executor.shutdownNow();
        eventReporter.executor.shutdownNow();
    }

    /** Periodic send of the packets waiting for the connected socket (on the coordinator thread). */
    void startTimer(long period) {
        // The first send comes one period after start. An exception thrown by a send stops all
        // later runs of this timer.
        timer = coordinator.executor.scheduleAtFixedRate(() -> {
            // Outside SOCKET_CONNECTED, packets stay queued until the next tick.
            if (coordinator.state.status != SessionStatus.SOCKET_CONNECTED) return;
            // Each run drains the whole queue.
            for (Packet packet; (packet = pendingPackets.poll()) != null; ) socket.send(packet);
        }, period, period, TimeUnit.MILLISECONDS);
    }

    /** Moves the packets waiting for the socket into the packet storage, under the current session. */
    void storePendingPackets() {
        // Packets are removed from the queue as they are written, so a packet goes either to the
        // socket or to storage, never both.
        SQLiteDatabase db = packetStorage.dbHelper.getWritableDatabase();
        for (Packet packet; (packet = pendingPackets.poll()) != null; ) {
            ContentValues row = new ContentValues();
            // The sequence ids need at least two entries: the first and last id the packet covers.
            row.put("startSequenceId", packet.sequenceIds[0]);
            row.put("endSequenceId", packet.sequenceIds[1]);
            // The rows take the session current at storing time, not at the time each packet was
            // queued.
            row.put("sessionId", coordinator.getSessionId());
            row.put("realSize", packet.realSize);
            row.put("compressionType", packet.compressionType);
            row.put("packet", packet.data);
            db.insert("packets", null, row);
        }
    }

    void stopTimer() {
        // Passing false lets a send already running finish. Null marks that no timer runs.
        if (timer != null) timer.cancel(false);
        timer = null;
    }
}
