package com.talvirio.sdk.mediation;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Runnable for loading native ads.
 */
public class NativeLoadRunnable implements Runnable {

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
     * Value passed through to the native load.
     */
    public final int retryCount;

    /**
     * Requested native banner size.
     */
    public final AdSize adSize;

    /**
     * Listener receiving cache status callbacks.
     */
    public final OnAdCacheStartListener listener;

    /**
     * Creates a native load runnable.
     * 
     * @param manager mediation manager
     * @param placementId placement id to load
     * @param requestKey request key for the load
     * @param retryCount value passed through to the native load
     * @param adSize native banner size
     * @param listener cache start listener
     */
    public NativeLoadRunnable(MediationManager manager, String placementId, String requestKey,
                       int retryCount, AdSize adSize, OnAdCacheStartListener listener) {
        this.manager = manager;
        this.placementId = placementId;
        this.requestKey = requestKey;
        this.retryCount = retryCount;
        this.adSize = adSize;
        this.listener = listener;
    }

    /**
     * The flag is cleared before loadNative runs, so the placement is marked not loading when the
     * new attempt begins. retryCount is fixed when this runnable is built and passed on unchanged.
     */
    @Override
    public void run() {
        MediationManager.getLoadingFlags(manager).put(placementId, false);
        manager.loadNative(requestKey, retryCount, adSize, placementId, listener);
    }
}
