/*
 * Turns an error into an Event: an IOException "timeout" gives "IOException: timeout".
 */
package app.session.core.events.model;

public final class EventFactory {
    public Event create(Throwable error, String level) {
        return new Event(level, error.getClass().getSimpleName() + ": " + error.getMessage());
    }
}
