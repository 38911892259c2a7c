/*
 * Sends one event's level and message to MonitoringServer.reportEvent with the reporter's API key;
 * as a Runnable it can be queued on the reporter's executor.
 */
package app.session.core.events;

import app.session.core.events.model.Event;
import standin.appspector.MonitoringServer;

public final class SendEventTask implements Runnable {
    private final EventReporter reporter;
    private final Event event;

    public SendEventTask(EventReporter reporter, Event event) {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void run() {
        MonitoringServer.reportEvent(reporter.apiKey, event.level, event.message);
    }
}
