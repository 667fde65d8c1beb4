package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Runnable for loading interstitial ads.
 */
public class InterstitialLoadRunnable implements Runnable {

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
     * Listener receiving cache status callbacks.
     */
    public final OnAdCacheStartListener listener;

    /**
     * Creates an interstitial load runnable.
     * 
     * @param manager mediation manager
     * @param placementId placement id to load
     * @param requestKey request key for the load
     * @param listener cache start listener
     */
    public InterstitialLoadRunnable(MediationManager manager, String placementId, String requestKey,
                             OnAdCacheStartListener listener) {
        this.manager = manager;
        this.placementId = placementId;
        this.requestKey = requestKey;
        this.listener = listener;
    }

    /**
     * The flag is cleared before loadInterstitial runs, so the placement is marked not loading
     * when the new attempt begins.
     */
    @Override
    public void run() {
        MediationManager.getLoadingFlags(manager).put(placementId, false);
        manager.loadInterstitial(requestKey, placementId, listener);
    }
}
