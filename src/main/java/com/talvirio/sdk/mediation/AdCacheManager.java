/*
 * Looks up a placement by id, takes the SDK's default context as a MainContext and hands the
 * placement to that context's loader for one ad format. The four start methods follow the same
 * path, and a failed guard reports once to the listener and loads nothing.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Front door of NoxmobiAdFetcher once a placement's config has loaded: starts the main context's
 * cache loading for the placement's format. Without a main context or a config for the placement
 * the listener gets -1.
 */
public class AdCacheManager {
    public static AdCacheManager instance;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling it first cannot
     * each create one.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Shared guard of the start methods: returns the context to load on, or null after reporting
     * the failure, so callers act only on a non-null result. A null listener just skips the
     * report.
     */
    private MainContext mainContextFor(PlacementEntity placement, OnAdCacheStartListener listener) {
        // The default context must be a MainContext; an object of any other type makes this cast
        // throw.
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null || placement == null) {
            if (listener != null) {
                listener.startFailed(-1, "placement not available");
            }
            return null;
        }
        return mainContext;
    }

    /**
     * nativeType is the template the ads are requested for, e.g. 3 for the simple feed.
     */
    public void startNativeCache(int nativeType, AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        MainContext mainContext = mainContextFor(placement, listener);
        if (mainContext != null) {
            mainContext.loadNativeAd(adSize, placement, nativeType, listener);
        }
    }

    /**
     * Takes its arguments in a different order from startNativeCache (size, id, then nativeType),
     * so check the call sites when changing either.
     */
    public void startBannerCache(AdSize adSize, String placementId, int nativeType, OnAdCacheStartListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        MainContext mainContext = mainContextFor(placement, listener);
        if (mainContext != null) {
            mainContext.loadBannerAd(adSize, placement, nativeType, listener);
        }
    }

    public void startInterstitialCache(String placementId, OnAdCacheStartListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        MainContext mainContext = mainContextFor(placement, listener);
        if (mainContext != null) {
            mainContext.loadInterstitialAd(placement, listener);
        }
    }

    public void startRewardedVideoCache(String placementId, OnAdCacheStartListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        MainContext mainContext = mainContextFor(placement, listener);
        if (mainContext != null) {
            mainContext.loadRewardedVideoAd(placement, listener);
        }
    }
}
