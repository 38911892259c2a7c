package app.session.util.threads;

import java.util.concurrent.ThreadFactory;

/** Threads with a fixed name (daemon threads, so they never keep the process alive). */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Every thread from this factory gets the same name, with no counter to tell them apart.
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }
}
