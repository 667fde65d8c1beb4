package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Init callback for banner ads.
 */
public class BannerInitCallback implements OnAdapterInitListener {

    /**
     * Manager owning the ad load chain.
     */
    public final MediationManager manager;

    /**
     * Adapter handling the mediation request.
     */
    public final AbstractAdapter adapter;

    /**
     * Ad unit configuration to request.
     */
    public final AdUnitEntity adUnit;

    /**
     * Requested banner size.
     */
    public final AdSize adSize;

    /**
     * Placement configuration.
     */
    public final PlacementEntity placement;

    /**
     * Placement id used as the key for the load state.
     */
    public final String placementId;

    /**
     * Request key for the ad load.
     */
    public final String requestKey;

    /**
     * Listener receiving cache status callbacks.
     */
    public final OnAdCacheStartListener listener;

    /**
     * Creates a banner init callback.
     * 
     * @param manager mediation manager
     * @param adapter mediation adapter
     * @param adUnit ad unit configuration
     * @param adSize requested banner size
     * @param placement placement configuration
     * @param placementId placement id used as the key for the load state
     * @param requestKey request key for the ad load
     * @param listener cache start listener
     */
    public BannerInitCallback(MediationManager manager, AbstractAdapter adapter, AdUnitEntity adUnit,
                       AdSize adSize, PlacementEntity placement, String placementId,
                       String requestKey, OnAdCacheStartListener listener) {
        this.manager = manager;
        this.adapter = adapter;
        this.adUnit = adUnit;
        this.adSize = adSize;
        this.placement = placement;
        this.placementId = placementId;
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
        // The retry count is reset to 0 and the loading flag cleared so a later load for this
        // placement starts fresh rather than appearing still in progress.
        MediationManager.getRetryCounts(manager).put(placementId, 0);
        MediationManager.getLoadingFlags(manager).put(placementId, false);
    }

    @Override
    public void onInitSuccess() {
        // The banner result goes to a MediationBannerListener built from this callback, which
        // carries the placement, key and listener it needs. The fourth argument is passed as null.
        adapter.loadBannerAd(adUnit, adSize, placement,
                null,
                new MediationBannerListener(this));
    }
}
