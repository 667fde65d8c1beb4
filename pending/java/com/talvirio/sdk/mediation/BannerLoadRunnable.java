package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Runnable for loading banner ads.
 */
public class BannerLoadRunnable implements Runnable {

    /**
     * Manager used to initiate the load.
     */
    public final MediationManager manager;

    /**
     * Placement id associated with the load.
     */
    public final String placementId;

    /**
     * Request key to use for the load.
     */
    public final String requestKey;

    /**
     * Requested banner size.
     */
    public final AdSize adSize;

    /**
     * Listener receiving cache status callbacks.
     */
    public final OnAdCacheStartListener listener;

    /**
     * Creates a banner load runnable.
     * 
     * @param manager mediation manager
     * @param placementId placement id to load
     * @param requestKey request key for the load
     * @param adSize size of the banner ad
     * @param listener cache start listener
     */
    public BannerLoadRunnable(MediationManager manager, String placementId, String requestKey,
                       AdSize adSize, OnAdCacheStartListener listener) {
        this.manager = manager;
        this.placementId = placementId;
        this.requestKey = requestKey;
        this.adSize = adSize;
        this.listener = listener;
    }

    /**
     * The flag is cleared before loadBanner runs, so the placement is marked not loading when the
     * new attempt begins. This includes an attempt left marked by an earlier, unfinished load.
     */
    @Override
    public void run() {
        MediationManager.getLoadingFlags(manager).put(placementId, false);
        manager.loadBanner(requestKey, adSize, placementId, listener);
    }
}
