/*
 * Builds threads from the default factory, names each with a running counter, and stores the
 * newest one in the executor's field.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskThreadFactory implements ThreadFactory {

    public int mThreadCount;

    public final Tn executor;

    public TaskThreadFactory(Tn executor) {
        this.executor = executor;
        mThreadCount = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = Executors.defaultThreadFactory().newThread(r);
        // The first thread gets the suffix 0, the next 1, and so on.
        thread.setName(StringBuilderUtil.create("WorkManager-WorkManagerTaskExecutor-thread-").append(mThreadCount).toString());
        mThreadCount++;
        // Each new thread replaces the one stored earlier.
        executor.c = thread;
        return thread;
    }
}
