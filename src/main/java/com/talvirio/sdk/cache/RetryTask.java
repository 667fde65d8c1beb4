/*
 * Posted with a delay by CacheExecutor.scheduleRetry; when run it restarts the whole placement
 * load through loadPlacement, which may refresh config, issues a new bid request id and rebuilds
 * the groups.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

public class RetryTask implements Runnable {

    public final CacheExecutor executor;

    public final AdSize size;

    public final PlacementEntity placementEntity;

    public final int priority;

    public RetryTask(CacheExecutor executor, AdSize size, PlacementEntity placementEntity, int priority) {
        this.executor = executor;
        this.size = size;
        this.placementEntity = placementEntity;
        this.priority = priority;
    }

    @Override
    public void run() {
        executor.loadPlacement(size, placementEntity, priority);
    }

}
