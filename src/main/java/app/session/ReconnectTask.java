package app.session;

/** A pending (re)connect from INITIAL: tries to connect and starts the session. */
public final class ReconnectTask implements Runnable {
    private final SessionCoordinator coordinator;

    public ReconnectTask(SessionCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void run() {
        // a later transition (or another INITIAL) made this attempt stale
        if (coordinator.state.status != SessionStatus.INITIAL) return;
        // The order matters: the state machine moves through trying-to-connect before starting.
        coordinator.setState(SessionStatus.TRYING_TO_CONNECT);
        coordinator.setState(SessionStatus.STARTING);
    }
}
