/*
 * Creates threads named "AsyncTask #" followed by a running number.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskThreadFactory implements ThreadFactory
{
    /**
     * Starts at 1. getAndIncrement() is atomic, so threads created at the same time never get the
     * same number.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);
    
    @Override
    public Thread newThread(final Runnable target) {
        return new Thread(target, StringHelper.newBuilder("AsyncTask #").append(this.threadCount.getAndIncrement()).toString());
    }
}
