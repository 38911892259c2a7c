/*
 * Tests the monitoring session that the app starts, against MonitoringServer, by reading the
 * coordinator's state and the frames that the server records. The first test waits for the
 * application's own session handler to connect. It then stores packet rows directly in the packet
 * table and drops the socket while a packet is still pending. It checks that every stored and
 * pending packet is uploaded under the same session id and that the table ends empty. The second
 * test checks that an unknown API key, and a resumed session the server never issued, both end
 * DISABLED. Submitting an empty task to the coordinator's executor and waiting on it serves as a
 * barrier, so the checks only run after the queued work.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.session.core.SessionOptions;
import app.session.core.network.model.SessionInfo;
import app.session.core.packets.Packet;
import com.belrito.BelritoApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.appspector.MonitoringServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The monitoring session the app starts, against the monitoring service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Keeps only the frames recorded for one session id, in the order the server recorded them, so
     * frames from other sessions never reach the counts below.
     */
    private static List<MonitoringServer.Frame> frames(int sessionId) {
        List<MonitoringServer.Frame> out = new ArrayList<>();
        for (MonitoringServer.Frame f : MonitoringServer.frames()) if (f.sessionId == sessionId) out.add(f);
        return out;
    }

    @Test
    public void appStartConnectsAndUploadsStoredPacketsAfterReconnect() throws Exception {
        SessionHandler session = ((BelritoApplication) RuntimeEnvironment.getApplication()).session;
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s without failing inside the loop, so the assertion after
        // it reports the status that was actually reached.
        while (session.coordinator.state.status != SessionStatus.SOCKET_CONNECTED && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(SessionStatus.SOCKET_CONNECTED, session.coordinator.state.status);
        // the status is set before its work runs: wait for the connected state's upload to finish
        session.coordinator.executor.submit(() -> { }).get();
        // The id is read only after the barrier, once the connected state's work has run.
        int id = session.coordinator.getSessionId();
        assertTrue(id > 0);

        // packets stored while offline (no session yet) and one left from another session
        SQLiteDatabase db = session.packetStorage.dbHelper.getWritableDatabase();
        // Rows 1 to 250 have sessionId 0 and row 251 has sessionId 99, so 250 stored rows plus the
        // one pending packet make the 251 frames expected below.
        for (int seq = 1; seq <= 251; seq++) {
            ContentValues row = new ContentValues();
            row.put("startSequenceId", seq);
            row.put("endSequenceId", seq);
            row.put("sessionId", seq == 251 ? 99 : 0);
            row.put("realSize", 8);
            row.put("compressionType", 0);
            // The first data byte carries the sequence so that each frame can be matched to its
            // row; a cast such as (byte) 200 gives -56, and the check casts the same way.
            row.put("packet", new byte[]{(byte) seq, 1, 2, 3, 4, 5, 6, 7});
            db.insert("packets", null, row);
        }
        // the socket is lost with a packet still waiting: the machine keeps it, reconnects, resumes the
        // session and uploads what is stored
        session.coordinator.executor.submit(() -> {
            // Packet type 50 with sequence range 252 to 254. It is added and the status is changed
            // inside the executor task, so both happen in the coordinator's own order before the
            // wait returns.
            session.pendingPackets.add(new Packet(50, 8, (byte) 0, new byte[]{(byte) 252, 1, 2, 3, 4, 5, 6, 7}, new int[]{252, 254}));
            session.coordinator.setState(SessionStatus.SOCKET_DISCONNECTED);
        }).get();
        end = System.currentTimeMillis() + 5000;
        while (frames(id).size() < 251 && System.currentTimeMillis() < end) Thread.sleep(20);
        session.coordinator.executor.submit(() -> { }).get();

        List<MonitoringServer.Frame> sent = frames(id);
        assertEquals(251, sent.size());
        for (int i = 0; i < 251; i++) {
            // Stored rows come first: i = 0 gives sequence 1 to 1, i = 249 gives 250 to 250, and i
            // = 250 is the pending packet, 252 to 254.
            int seq = i < 250 ? i + 1 : 252;
            assertEquals(50, sent.get(i).type);
            assertEquals(seq, sent.get(i).startSequenceId);
            assertEquals(i < 250 ? seq : 254, sent.get(i).endSequenceId);
            assertEquals((byte) seq, sent.get(i).data[0]);
        }
        assertEquals(SessionStatus.SOCKET_CONNECTED, session.coordinator.state.status);
        assertEquals(id, session.coordinator.getSessionId());
        // The row with sessionId 99 must be gone as well, not only the rows that were uploaded.
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "packets"));
    }

    @Test
    public void unknownKeyAndForgedTokenDisableTheSession() throws Exception {
        // An API key that MonitoringServer does not know; the listener releases the latch on its
        // first call, and the test waits up to 5 s for it.
        SessionHandler unknown = new SessionHandler(RuntimeEnvironment.getApplication(), new SessionOptions("nobody"));
        CountDownLatch disabled = new CountDownLatch(1);
        unknown.listeners.add(disabled::countDown);
        unknown.start();
        assertTrue(disabled.await(5, TimeUnit.SECONDS));
        assertEquals(SessionStatus.DISABLED, unknown.coordinator.state.status);
        assertEquals(0, unknown.coordinator.getSessionId());
        unknown.stop();

        // resuming a session the service never issued: rejected, disabled, reported as a warning
        SessionHandler forged = new SessionHandler(RuntimeEnvironment.getApplication(),
                new SessionOptions(MonitoringServer.API_KEY));
        // The state is set before start(), so the handler begins from session 7 with the token
        // "forged" instead of requesting a new session.
        forged.coordinator.state = new SessionCoordinator.SessionState(SessionStatus.DISABLED, 0,
                new SessionInfo(7, "forged", MonitoringServer.SOCKET_URL));
        CountDownLatch rejected = new CountDownLatch(1);
        forged.listeners.add(rejected::countDown);
        forged.start();
        assertTrue(rejected.await(5, TimeUnit.SECONDS));
        // The barrier lets the rejection's remaining work, including the warning event, finish
        // before the status and events are read.
        forged.coordinator.executor.submit(() -> { }).get();
        assertEquals(SessionStatus.DISABLED, forged.coordinator.state.status);
        assertTrue(MonitoringServer.events().contains("warning: SessionRejectedException: unknown session token"));
        forged.stop();
    }
}
