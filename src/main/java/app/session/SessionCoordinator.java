/*
 * Keeps the current session state and a single-thread scheduled executor on which state changes
 * are applied. setState wraps a status in a StateTask and hands it to runOnCoordinator. That runs
 * the task at once when already on the thread named appspector.session-coordinator, and queues it
 * otherwise. SessionState is immutable, so every update builds a new one that carries the old
 * fields forward.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.core.SessionOptions;
import app.session.core.network.model.SessionInfo;
import app.session.util.threads.NamedThreadFactory;
import app.session.util.threads.TaggedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs the session state machine on its own single thread.
 */
public final class SessionCoordinator {
    public interface SessionHost {
    }

    @NonNull
    public final SessionOptions options;
    @NonNull
    public final ScheduledExecutorService executor;

    /**
     * Set after construction. setSessionInfo and StateTask cast it to SessionHandler, so it must
     * be one before either of them runs.
     */
    public SessionHost host;

    // Current state of session
    @NonNull
    public SessionState state = new SessionState(SessionStatus.DISABLED, 0, null);

    public SessionCoordinator(@NonNull SessionOptions options) {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
                new TaggedThreadFactory(new NamedThreadFactory("appspector.session-coordinator"), 1203)
        );

        this.options = options;
        this.executor = executor;
    }

    public static final class SessionState {
        @NonNull
        public final SessionStatus status;
        public final int retryCount;
        @Nullable
        public final SessionInfo sessionInfo;

        public SessionState(@NonNull SessionStatus status, int retryCount, @Nullable SessionInfo sessionInfo) {
            this.status = status;
            this.retryCount = retryCount;
            this.sessionInfo = sessionInfo;
        }
    }

    public final void setState(@NonNull SessionStatus status) {
        runOnCoordinator(new StateTask(this, status));
    }

    /**
     * Builds a copy with the retry count one higher and the status and session info kept; for
     * example, a count of 2 becomes 3. StateTask derives its reconnect delay from this count.
     */
    public static void incrementRetry(@NonNull SessionCoordinator coordinator) {
        SessionState state = coordinator.state;
        coordinator.state = new SessionState(state.status, state.retryCount + 1, state.sessionInfo);
    }

    /**
     * Stores the information of the started session and moves to {@link SessionStatus#STARTED}.
     *
     * @param sessionInfo information about current session
     */
    public void setSessionInfo(SessionInfo sessionInfo) {
        if (state.sessionInfo != null) {
            // The new id is compared with the one still stored, before the new info replaces it.
            // When no info is stored yet, the counter is left alone.
            if (getSessionId() != sessionInfo.sessionId) {  // a session with another id was started before
                ((SessionHandler) host).packetSequence.counter.set(1);
            }
        }

        SessionState state = this.state;
        this.state = new SessionState(state.status, state.retryCount, sessionInfo);
        // The info is stored before STARTED is requested, because that change may run inline and
        // reads sessionInfo straight away.
        setState(SessionStatus.STARTED);
    }

    public final void runOnCoordinator(Runnable runnable) {
        if (Thread.currentThread().getName().equalsIgnoreCase("appspector.session-coordinator")) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    public int getSessionId() {
        SessionInfo info = state.sessionInfo;
        // 0 means no session. StateTask also treats 0 as the id of packets stored without a
        // session.
        return info != null ? info.sessionId : 0;
    }
}
