/*
 * Wraps another thread factory so that every thread it makes first sets its network stats tag and
 * then runs the given task.
 */
package app.session.util.threads;

import android.net.TrafficStats;

import java.util.concurrent.ThreadFactory;

/** Threads whose network traffic is counted under a stats tag. */
public final class TaggedThreadFactory implements ThreadFactory {
    private final ThreadFactory factory;
    private final int tag;

    public TaggedThreadFactory(ThreadFactory factory, int tag) {
        this.factory = factory;
        this.tag = tag;
    }

    @Override
    public Thread newThread(final Runnable r) {
        // The tag is set inside the new thread's runnable because TrafficStats.setThreadStatsTag
        // applies to the calling thread; setting it here would tag the creating thread instead.
        return factory.newThread(() -> {
            TrafficStats.setThreadStatsTag(tag);
            r.run();
        });
    }
}
