package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Init callback for native ads.
 */
public class NativeInitCallback implements OnAdapterInitListener {

    /**
     * Manager owning the ad load chain.
     */
    public final MediationManager manager;

    /**
     * Adapter handling the mediation request.
     */
    public final AbstractAdapter adapter;

    /**
     * Placement id used as the key for the load state.
     */
    public final String placementId;

    /**
     * Ad unit configuration to request.
     */
    public final AdUnitEntity adUnit;

    /**
     * Requested native banner size.
     */
    public final AdSize adSize;

    /**
     * Placement configuration.
     */
    public final PlacementEntity placement;

    /**
     * Value passed through to the adapter's native load.
     */
    public final int retryCount;

    /**
     * Request key for the ad load.
     */
    public final String requestKey;

    /**
     * Listener receiving cache status callbacks.
     */
    public final OnAdCacheStartListener listener;

    /**
     * Creates a native init callback.
     * 
     * @param manager mediation manager
     * @param adapter mediation adapter
     * @param placementId placement id used as the key for the load state
     * @param adUnit ad unit configuration
     * @param adSize requested native banner size
     * @param placement placement configuration
     * @param retryCount value passed through to the adapter's native load
     * @param requestKey request key for the ad load
     * @param listener cache start listener
     */
    public NativeInitCallback(MediationManager manager, AbstractAdapter adapter, String placementId,
                       AdUnitEntity adUnit, AdSize adSize, PlacementEntity placement,
                       int retryCount, String requestKey, OnAdCacheStartListener listener) {
        this.manager = manager;
        this.adapter = adapter;
        this.placementId = placementId;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.placement = placement;
        this.retryCount = retryCount;
        this.requestKey = requestKey;
        this.listener = listener;
    }

    /**
     * Init failure ends this attempt without a retry, unlike the interstitial and rewarded init
     * callbacks. The listener, if any, is told once with code -1.
     */
    @Override
    public void onInitFailed() {
        if (listener != null) {
            listener.startFailed(-1, "adapter init error");
        }
        // The retry count is reset and the loading flag cleared so a later load for this placement
        // starts fresh.
        MediationManager.getRetryCounts(manager).put(placementId, 0);
        MediationManager.getLoadingFlags(manager).put(placementId, false);
    }

    @Override
    public void onInitSuccess() {
        // The state forwarder is registered before the load starts, so template events raised
        // while or right after loading reach it.
        adapter.registerNativeStateListener(placementId, new NativeTemplateStateForwarder(this));
        // retryCount is passed through unchanged; NativeLoadCallback hands the same value to
        // retryNative if this load fails.
        adapter.loadNativeAd(adUnit, adSize, placement, retryCount, new NativeLoadCallback(this));
    }
}
