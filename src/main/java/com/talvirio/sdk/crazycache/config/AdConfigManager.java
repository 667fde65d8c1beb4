/*
 * Singleton holding per-placement config state: the request each fetch started with, the fetched
 * PlacementEntity and a requesting flag. It also holds one retry counter shared by all placements.
 * requestConfig marks the placement as requesting and asks the main context's config request
 * context to update it. The caller's callback is wrapped in a RetryCallback stamped with the start
 * time.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches placement configs from the SDK's server and keeps them, with the request each fetch
 * was started with. A failed fetch is retried by RetryCallback.
 */
public class AdConfigManager {
    public static AdConfigManager instance;

    /**
     * Keyed by placement id; a later save for the same placement replaces the earlier request.
     */
    public final Map<String, ConfigRequestTempEntity> requestEntities = new HashMap<>();
    public final Map<String, PlacementEntity> placements = new HashMap<>();
    /**
     * Holds the flag requestConfig sets to true; nothing in this class sets it back to false.
     */
    public final Map<String, Boolean> requesting = new HashMap<>();
    /**
     * A single count for every placement, not one per placement; reads and writes are
     * synchronized.
     */
    public int retryCount = 0;

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public synchronized void saveRequestEntity(String placementId, ConfigRequestTempEntity entity) {
        requestEntities.put(placementId, entity);
    }

    public synchronized void addPlacement(String placementId, PlacementEntity placement) {
        placements.put(placementId, placement);
    }

    /**
     * Without a main context the callback fails at once.
     */
    public void requestConfig(String placementId, ConfigCallback callback) {
        // requestConfig itself is not synchronized; only the accessors of the maps and the counter
        // are.
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // The flag is set before the update starts, so it is already true when RetryCallback first
        // runs.
        setRequesting(placementId, true);
        mainContext.getConfigRequestContext().updateConfig(placementId,
                new RetryCallback(this, placementId, callback, System.currentTimeMillis()));
    }

    public synchronized void setRequesting(String placementId, boolean isRequesting) {
        requesting.put(placementId, isRequesting);
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized void incrementRetryCount() {
        retryCount++;
    }

    public synchronized void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
