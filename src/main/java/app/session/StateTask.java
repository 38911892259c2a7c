/*
 * Applies one requested status to a coordinator, then does the work that status calls for: timers,
 * reconnect scheduling, starting the session, opening the socket, uploading stored packets or
 * notifying listeners. Several cases request a further status through setState. When that runs
 * inline on the coordinator thread, one task can walk a chain such as STARTING, STARTED,
 * SOCKET_CONNECTING. The retry count grows with failures and sets the reconnect delay. It returns
 * to zero once a session starts or the socket connects.
 */
package app.session;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.logging.Logger;
import app.session.core.events.EventReporter;
import app.session.core.events.SendEventTask;
import app.session.core.events.model.Event;
import app.session.core.events.model.EventFactory;
import app.session.core.network.SessionClient;
import app.session.core.network.model.SessionInfo;
import app.session.core.packets.Packet;
import app.session.core.storage.db.PacketRecord;
import com.appspector.sdk.exceptions.session.SessionRejectedException;
import com.appspector.sdk.exceptions.session.SessionStartException;

import java.net.ConnectException;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class StateTask implements Runnable {
    private final SessionCoordinator coordinator;
    private final SessionStatus newStatus;

    public StateTask(SessionCoordinator coordinator, SessionStatus newStatus) {
        this.coordinator = coordinator;
        this.newStatus = newStatus;
    }

    @Override
    public void run() {
        // if not changed status - ignore
        if (coordinator.state.status == newStatus) return;

        // disabled mode - ignore other statuses
        if (coordinator.state.status == SessionStatus.DISABLED && newStatus != SessionStatus.INITIAL) {
            // DISABLED is left only through INITIAL, so a session disabled by a start error stays
            // idle until INITIAL is requested.
            return;
        }

        // set new session state
        coordinator.state = new SessionCoordinator.SessionState(newStatus, coordinator.state.retryCount, coordinator.state.sessionInfo);

        // change state and process it
        switch (coordinator.state.status) {
            case DISABLED:
                ((SessionHandler) coordinator.host).stopTimer();
                ((SessionHandler) coordinator.host).pendingPackets.clear();
                // notify all
                for (SessionListener listener : ((SessionHandler) coordinator.host).listeners) {
                    listener.onSessionDisabled();
                }
                break;
            // Each entry restarts the 500 ms timer and schedules a ReconnectTask on the
            // coordinator's own single-thread executor, so the reconnect runs on that thread once
            // the delay has passed.
            case INITIAL: {
                ((SessionHandler) coordinator.host).stopTimer();
                ((SessionHandler) coordinator.host).startTimer(500L);

                // no delay for the first attempt, then 100 ms * e^(retries - 1), at most a minute
                int retryCount = coordinator.state.retryCount;
                // For example, retries 1, 2 and 3 wait 100, about 272 and about 739 ms; from the
                // eighth on, a minute.
                long delay = (retryCount == 0) ? 0L : Math.min((long) (Math.exp(retryCount - 1) * 100.0), 60000L);

                // start pending reconnect task
                coordinator.executor.schedule(new ReconnectTask(coordinator), delay, TimeUnit.MILLISECONDS);
                break;
            }
            // Counts the first attempt as a retry, so a following INITIAL waits rather than
            // reconnecting at once. A count already above zero is left as it is.
            case TRYING_TO_CONNECT:
                if (coordinator.state.retryCount == 0) SessionCoordinator.incrementRetry(coordinator);
                break;
            case STARTING: {
                ((SessionHandler) coordinator.host).stopTimer();

                // The token comes from earlier session info and is null on a first start.
                // startSession returns its result directly, so the coordinator thread waits for
                // it.
                String token = null;

                SessionInfo info = coordinator.state.sessionInfo;
                if (info != null) {
                    token = info.token;
                }

                SessionHandler handler = (SessionHandler) coordinator.host;
                try {
                    SessionInfo startedSession = ((SessionClient) handler.sessionClient).startSession(token);
                    // setSessionInfo stores the result and requests STARTED, which may run before
                    // this case returns.
                    handler.coordinator.setSessionInfo(startedSession);
                } catch (ConnectException e) {
                    Logger.debug("onSessionStartFailed: %s", e);
                    // A connection error leads to START_FAILED, and so back to INITIAL with one
                    // more retry.
                    handler.coordinator.setState(SessionStatus.START_FAILED);
                } catch (SessionStartException e) {
                    // The listed app, key, parameter, billing, platform and encryption errors
                    // disable the session. Only other codes go through START_FAILED and are
                    // retried.
                    switch (e.errorCode) {
                        case APP_LOCKED:
                            Logger.warn("Application was locked");
                            handler.coordinator.setState(SessionStatus.DISABLED);
                            break;
                        case APP_NOT_FOUND:
                            Logger.warn("Application doesn't exist. Maybe your API KEY is invalid");
                            handler.coordinator.setState(SessionStatus.DISABLED);
                            break;
                        case INVALID_PARAMS:
                            Logger.warn("Attempt to start session with invalid arguments");
                            handler.coordinator.setState(SessionStatus.DISABLED);
                            break;
                        case BILLING_REQUIRED:
                            Logger.warn("You have run out your traffic limits. You can buy additional traffic on AppSpector web");
                            handler.coordinator.setState(SessionStatus.DISABLED);
                            break;
                        case PLATFORM_MISMATCH:
                            Logger.warn("Current API KEY relates to another platform");
                            handler.coordinator.setState(SessionStatus.DISABLED);
                            break;
                        case ENCRYPTION_REQUIRED:
                        case MISSING_SDK_PUBLIC_KEY:
                            Logger.warn("Current application has enabled encryption. You should specify public key");
                            handler.coordinator.setState(SessionStatus.DISABLED);
                            break;
                        default:
                            Logger.warn("Session start failed. %s", e.errorCode);
                            handler.coordinator.setState(SessionStatus.START_FAILED);
                            break;
                    }
                } catch (SessionRejectedException e) {
                    handler.coordinator.setState(SessionStatus.DISABLED);
                    // report the failure as a warning and wait until it has been handed over
                    EventReporter reporter = (EventReporter) handler.eventReporter;
                    Event event = ((EventFactory) reporter.eventFactory).create(e, "warning");
                    Future<?> future = reporter.executor.submit(new SendEventTask(reporter, event));
                    try {
                        // The coordinator thread stays blocked until SendEventTask finishes. An
                        // interruption or a failure inside it is swallowed, and the case ends
                        // normally.
                        future.get();
                    } catch (InterruptedException | ExecutionException ignored) {
                    }
                }
                break;
            }
            case STARTED: {
                ((SessionHandler) coordinator.host).stopTimer();
                // 0 retries - connection complete
                SessionInfo sessionInfo = coordinator.state.sessionInfo;
                // With the count back at zero, a later disconnect again waits 100 ms:
                // SOCKET_DISCONNECTED raises it to 1, and e^0 × 100 gives 100.
                coordinator.state = new SessionCoordinator.SessionState(coordinator.state.status, 0, sessionInfo);

                SessionHandler handler = (SessionHandler) coordinator.host;
                handler.coordinator.setState(SessionStatus.SOCKET_CONNECTING);
                try {
                    // The URI is socketUrl followed by /create?connectionToken= and the token,
                    // with no URL encoding. A null sessionInfo or a malformed URI throws inside
                    // the try and is caught below.
                    URI uri = URI.create(String.format(Locale.US, "%s/create?connectionToken=%s",
                            sessionInfo.socketUrl, sessionInfo.token));
                    handler.socket.connect(uri);
                } catch (Exception e) {
                    Logger.debug("onSocketConnectionFailed: %s", e);
                    // A failed connect continues through SOCKET_DISCONNECTED, which stores pending
                    // packets, adds a retry and returns to INITIAL.
                    handler.coordinator.setState(SessionStatus.SOCKET_CONNECTING_FAILED);
                }
                break;
            }
            case START_FAILED: // we need to start connection again
                // When this runs inline, INITIAL computes its delay before the increment below.
                // With a count of 1 it waits 100 ms, and the count then becomes 2.
                coordinator.setState(SessionStatus.INITIAL);
                SessionCoordinator.incrementRetry(coordinator);
                break;
            case SOCKET_CONNECTING:
                break;
            case SOCKET_CONNECTING_FAILED:
                coordinator.setState(SessionStatus.SOCKET_DISCONNECTED);
                break;
            case SOCKET_CONNECTED: {
                // Only rows of the packets table are uploaded below; pending packets still held in
                // memory are cleared.
                coordinator.state = new SessionCoordinator.SessionState(coordinator.state.status, 0,
                        coordinator.state.sessionInfo);
                ((SessionHandler) coordinator.host).pendingPackets.clear();

                int sessionId = coordinator.getSessionId();
                SessionHandler handler = (SessionHandler) coordinator.host;

                // packets stored without a session belong to the current one, packets of other sessions are dropped
                SQLiteDatabase writableDatabase = handler.packetStorage.dbHelper.getWritableDatabase();
                // The update must come before the delete, or rows still tagged 0 would be removed
                // as another session's. With session 7, rows tagged 0 become 7 and rows tagged 3
                // are deleted. With no session info the id is 0, so nothing is retagged and every
                // other row goes.
                ContentValues values = new ContentValues();
                values.put("sessionId", Integer.valueOf(sessionId));
                writableDatabase.update("packets", values, "sessionId = ?", new String[]{String.valueOf(0)});
                writableDatabase.delete("packets", "sessionId != ?", new String[]{String.valueOf(sessionId)});

                // send the stored packets in batches
                while (DatabaseUtils.queryNumEntries(handler.packetStorage.dbHelper.getReadableDatabase(), "packets") > 0L) {
                    // The loop ends once the packets table is empty. Each pass takes the
                    // lowest-sequence batch of up to 100 rows and removes it from the table before
                    // sending it.
                    SQLiteOpenHelper dbHelper = handler.packetStorage.dbHelper;
                    List<PacketRecord> records;
                    Cursor cursor = null;
                    try {
                        LinkedList<PacketRecord> batch = new LinkedList<>();
                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                        cursor = database.query("packets",
                                new String[]{"startSequenceId", "endSequenceId", "sessionId", "realSize",
                                        "compressionType", "packet"}, "sessionId=?",
                                new String[]{Integer.toString(sessionId)}, null, null, "startSequenceId",
                                Integer.toString(100));
                        // stop once about 1 MB of packet data has been read
                        int size = 0;
                        // The size test comes before each read, so the last blob can push a batch
                        // past 1 MB. With 600 KB blobs a batch holds two, 1.2 MB in all.
                        while (size < 1048576 && cursor.moveToNext()) {
                            byte[] data = cursor.getBlob(5);
                            batch.add(new PacketRecord(cursor.getInt(0), cursor.getInt(1),
                                    cursor.getInt(2), cursor.getLong(3), (byte) cursor.getInt(4), data));
                            size += data.length;
                        }
                        if (!batch.isEmpty()) {
                            // Rows were read in ascending startSequenceId, and other sessions'
                            // rows are already gone. Deleting up to the last one read therefore
                            // removes exactly this batch.
                            database.delete("packets", "startSequenceId <= ?",
                                    new String[]{String.valueOf(batch.get(batch.size() - 1).startSequenceId)});
                        }
                        records = batch;
                    } catch (Throwable e) {
                        Logger.error(e);
                        // a batch that can't be read ends this upload; its packets stay stored
                        break;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Each row becomes one packet carrying its original size, its compression type
                    // and its sequence range as a two-element array. The timer restarts only after
                    // the table empties or a batch fails to read.
                    for (PacketRecord record : records) {
                        handler.socket.send(new Packet(50, record.realSize, record.compressionType, record.data,
                                new int[]{record.startSequenceId, record.endSequenceId}));
                    }
                }
                ((SessionHandler) coordinator.host).startTimer(500L);
                break;
            }
            case SOCKET_DISCONNECTED:
                // packets still waiting for the socket are kept and uploaded after the reconnect
                ((SessionHandler) coordinator.host).storePendingPackets();
                // Here the count grows before INITIAL runs, so the delay already includes this
                // disconnect. From a count of 0, the reconnect waits 100 ms.
                SessionCoordinator.incrementRetry(coordinator);
                coordinator.setState(SessionStatus.INITIAL);
                break;
            default:
                // Every current SessionStatus value has its own case, so only values added later
                // would reach this.
                Logger.debug("Not handled state:", coordinator.state.status.name());
                break;
        }
    }
}
