package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Init callback for interstitial ads.
 */
public class InterstitialInitCallback implements OnAdapterInitListener {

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
     * Creates an interstitial init callback.
     * 
     * @param manager mediation manager
     * @param adapter mediation adapter
     * @param adUnit ad unit configuration
     * @param placement placement configuration
     * @param placementId placement id used as the key for the load state
     * @param requestKey request key for the ad load
     * @param listener cache start listener
     */
    public InterstitialInitCallback(MediationManager manager, AbstractAdapter adapter, AdUnitEntity adUnit,
                             PlacementEntity placement, String placementId, String requestKey,
                             OnAdCacheStartListener listener) {
        this.manager = manager;
        this.adapter = adapter;
        this.adUnit = adUnit;
        this.placement = placement;
        this.placementId = placementId;
        this.requestKey = requestKey;
        this.listener = listener;
    }

    /**
     * Unlike banner and native, init failure is routed to retryInterstitial instead of failing the
     * listener at once. The listener is therefore not told here, and the retry decision belongs to
     * retryInterstitial.
     */
    @Override
    public void onInitFailed() {
        MediationManager.retryInterstitial(manager, requestKey, placementId, listener);
    }

    @Override
    public void onInitSuccess() {
        // The interstitial result goes to an InterstitialLoadCallback built from this callback.
        // The second argument is passed as null.
        adapter.loadInterstitialAd(adUnit, null, placement, new InterstitialLoadCallback(this));
    }
}
