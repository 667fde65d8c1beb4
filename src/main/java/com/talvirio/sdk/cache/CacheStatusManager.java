/*
 * Keeps a synchronized set of placement ids marked as fetching. markFetching and clearFetching
 * bracket a fetch, and isFetching lets a caller skip a duplicate.
 */
package com.talvirio.sdk.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which placements have started fetching, so a second fetch for the same placement is
 * ignored.
 */
public class CacheStatusManager {
    public static CacheStatusManager instance;
    /**
     * Set semantics: marking an id twice needs only one clear, and clearing an unmarked id does
     * nothing.
     */
    public final Set<String> fetchingPlacements = new HashSet<>();

    public static synchronized CacheStatusManager getInstance() {
        if (instance == null) {
            instance = new CacheStatusManager();
        }
        return instance;
    }

    public synchronized boolean isFetching(String placementId) {
        return fetchingPlacements.contains(placementId);
    }

    public synchronized void markFetching(String placementId) {
        fetchingPlacements.add(placementId);
    }

    public synchronized void clearFetching(String placementId) {
        fetchingPlacements.remove(placementId);
    }
}
