package app.session;

/**
 * Used for describe current state of sdk
 */
public enum SessionStatus {
    /**
     * Only DISABLED ignores requests; it leaves that state only through INITIAL.
     */
    DISABLED, INITIAL, TRYING_TO_CONNECT, STARTING, STARTED, START_FAILED,
    SOCKET_CONNECTING, SOCKET_CONNECTING_FAILED,
    SOCKET_CONNECTED, SOCKET_DISCONNECTED
}
