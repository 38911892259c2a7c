/*
 * Holds the API key each report carries, the factory that turns errors into events, and the thread
 * reports run on.
 */
package app.session.core.events;

import app.session.core.events.model.EventFactory;
import app.session.util.threads.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends SDK events to the monitoring service on its own thread. */
public final class EventReporter {
    public final String apiKey;
    public final EventFactory eventFactory = new EventFactory();
    /**
     * One thread runs reports in submission order; SessionHandler.stop calls shutdownNow, dropping
     * queued reports.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("appspector.events"));

    public EventReporter(String apiKey) {
        this.apiKey = apiKey;
    }
}
