/*
 * Holds the state for scheduling work on a supplied ScheduledExecutorService: a list of listeners,
 * running and active flags, and an AtomicReference slot that holds at most one ScheduledFuture.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

public class TaskScheduler2 {

    public final ScheduledExecutorService executor;
    public final List<Listener> listeners = new ArrayList<>();
    /**
     * Declared volatile, so a write on one thread is seen by the executor threads; active is a
     * plain field and has no such guarantee.
     */
    public volatile boolean running = true;
    public final AtomicReference<ScheduledFuture<?>> scheduledTask = new AtomicReference<>();
    public boolean active = true;

    public TaskScheduler2(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public interface Listener {
    }
}
