package app.session.core.events.model;

/** An SDK event for the monitoring service: level and message. */
public final class Event {
    /**
     * The level is a free string, stored as given.
     */
    public final String level;
    public final String message;

    public Event(String level, String message) {
        this.level = level;
        this.message = message;
    }
}
