package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.log2.SdkLog;

/**
 * Forwards interstitial show callbacks to the registered listener.
 */
public class InterstitialShowForwarder implements OnInterstitialShowListener {

    /**
     * Manager responsible for triggering reloads.
     */
    public final MediationManager manager;

    /**
     * Placement id associated with the ad.
     */
    public final String placementId;

    /**
     * Optional listener receiving show callbacks.
     */
    public final com.talvirio.sdk.export.listener.OnInterstitialShowListener listener;

    /**
     * Request key used to reload after close or error.
     */
    public final String requestKey;

    /**
     * Creates an interstitial show forwarder.
     * 
     * @param manager mediation manager
     * @param placementId placement id to load
     * @param listener optional show listener
     * @param requestKey request key used to reload after close or error
     */
    public InterstitialShowForwarder(MediationManager manager, String placementId,
                              com.talvirio.sdk.export.listener.OnInterstitialShowListener listener,
                              String requestKey) {
        this.manager = manager;
        this.placementId = placementId;
        this.listener = listener;
        this.requestKey = requestKey;
    }

    /**
     * The caller's listener is notified before the reload starts, and it may be null.
     */
    @Override
    public void onInterstitialError(int code, String errorMessage) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId
                + ",mediation interstitial error,code:" + code + ",message:" + errorMessage);
        if (listener != null) {
            listener.onInterstitialError(code, errorMessage);
        }
        // Error and close both start a new load with the same request key, so the placement can be
        // shown again. The cast selects the loadInterstitial overload that takes a cache listener,
        // and passing null means no cache callbacks are delivered.
        manager.loadInterstitial(requestKey, placementId, (OnAdCacheStartListener) null);
    }

    @Override
    public void onInterstitialClose() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation interstitial close");
        if (listener != null) {
            listener.onInterstitialClose();
        }
        // Every close triggers a reload, including the close after a successful show, so the slot
        // is refilled without the caller asking.
        manager.loadInterstitial(requestKey, placementId, (OnAdCacheStartListener) null);
    }

    /**
     * Click and impression are only forwarded; they never start a reload.
     */
    @Override
    public void onInterstitialClick() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation interstitial click");
        if (listener != null) {
            listener.onInterstitialClick();
        }
    }

    @Override
    public void onInterstitialImpression() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation interstitial impression");
        if (listener != null) {
            listener.onInterstitialImpression();
        }
    }
}
