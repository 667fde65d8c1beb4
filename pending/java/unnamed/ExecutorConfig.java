/*
 * Immutable settings copied from a Builder, with a fallback thread pool and a default
 * WorkerFactory when the builder leaves those null.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorConfig {
    public final int threadCount;

    public final int maxSize;

    public final Executor executor;

    public final WorkerFactory decoder;

    public final int retryCount;

    public final int cacheSize;

    public ExecutorConfig(Builder builder) {
        if (builder.executor == null) {
            // Pool size is processors minus one, clamped to 2..4: 8 processors give min(7, 4) = 4,
            // while 2 give max(2, 1) = 2.
            executor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));
        } else {
            executor = builder.executor;
        }
        if (builder.decoder == null) {
            decoder = WorkerFactory.createDefault();
        } else {
            decoder = builder.decoder;
        }

        // threadCount is copied as given and does not size the pool created above.
        this.threadCount = builder.threadCount;
        this.retryCount = builder.retryCount;
        this.maxSize = builder.maxSize;
        this.cacheSize = builder.cacheSize;
    }

    /**
     * Defaults: four threads, no retries, unbounded maxSize and a cache of 20.
     */
    public static final class Builder {

        public Executor executor;

        public WorkerFactory decoder;

        public int threadCount = 4;

        public int retryCount = 0;

        public int maxSize = Integer.MAX_VALUE;

        public int cacheSize = 20;

    }


    public int getCacheSize() {
        // Android 6.0 上减半
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
            // Integer division, so 21 becomes 10.
            return cacheSize/2;
        }
        return cacheSize;
    }

    public WorkerFactory getDecoder() {
        return decoder;
    }
}
