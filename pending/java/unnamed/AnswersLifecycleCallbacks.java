/*
 * Forwards activity lifecycle events to the session logger and runs a background timeout on the
 * shared TaskScheduler2. Start, resume, pause and stop each log an event. Create, destroy and
 * save-state do nothing. A pause schedules a BackgroundTimeoutTask on the monitor's executor to
 * run 5000 ms later. A resume clears the pause flag and cancels any pending task, so the task runs
 * only if no activity resumes within that window. The monitor's pauseScheduled flag and
 * pendingFuture are the state these callbacks share.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AnswersLifecycleCallbacks extends ActivityLifecycleManager.Callbacks {
    public final SessionEventLogger sessionLogger;
    public final TaskScheduler2 sessionMonitor;

    public AnswersLifecycleCallbacks(SessionEventLogger sessionLogger, TaskScheduler2 sessionMonitor) {
        this.sessionLogger = sessionLogger;
        this.sessionMonitor = sessionMonitor;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sessionLogger.logLifecycleEvent(activity, SessionEvent.Type.RESUME);
        TaskScheduler2 monitor = this.sessionMonitor;
        // Clearing the flag lets the next pause schedule a fresh timeout.
        monitor.pauseScheduled = false;
        // getAndSet(null) takes the pending future in one atomic step, so only one caller cancels
        // it. cancel(false) does not interrupt a task that has already started.
        ScheduledFuture pending = monitor.pendingFuture.getAndSet(null);
        if (pending != null) {
            pending.cancel(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        sessionLogger.logLifecycleEvent(activity, SessionEvent.Type.PAUSE);
        TaskScheduler2 monitor = this.sessionMonitor;
        // Schedules only while the monitor is enabled and no timeout is pending, so repeated
        // pauses do not stack tasks.
        if (monitor.enabled && !monitor.pauseScheduled) {
            monitor.pauseScheduled = true;
            try {
                // compareAndSet stores the new future only if the slot is still empty.
                monitor.pendingFuture.compareAndSet(null,
                        monitor.executor.schedule(new BackgroundTimeoutTask(monitor), 5000L, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                // A rejected schedule leaves pauseScheduled true, so no new timeout is scheduled
                // until a resume clears it.
                LogProvider.getLogger().isLoggable("Answers", 3);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sessionLogger.logLifecycleEvent(activity, SessionEvent.Type.STOP);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sessionLogger.logLifecycleEvent(activity, SessionEvent.Type.START);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
