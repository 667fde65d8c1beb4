/*
 * Bridges the SDK-internal interstitial show listener to the public one. Each event is forwarded
 * when a public listener was given, and a click is also logged with the ad's placement id, source
 * id, app id and network name.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.other.FirebaseLog;

public class InterstitialShowWrapper implements OnInterstitialShowListener {
    public final AdShowManager manager;
    public final com.talvirio.sdk.export.listener.OnInterstitialShowListener listener;
    public final InterstitialAd ad;

    public InterstitialShowWrapper(AdShowManager manager, com.talvirio.sdk.export.listener.OnInterstitialShowListener listener, InterstitialAd ad) {
        this.manager = manager;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onInterstitialClick() {
        // The caller's listener is told first, then the click is logged even when no listener was
        // given.
        if (null != listener) {
            listener.onInterstitialClick();
        }

        // ad must be non-null here; AdShowManager only builds this wrapper after checking it.
        String pid = ad.getPlacementId();
        String requestId = ad.getSourceId();
        String appId = ad.getAppId();
        String sourceName = ad.getNetworkSourceName();
        FirebaseLog.getInstance().trackSDKClickEvent(pid, requestId, appId, sourceName);
    }

    @Override
    public void onInterstitialClose() {
        if (null != listener) {
            listener.onInterstitialClose();
        }
    }

    @Override
    public void onInterstitialError(int errorCode, String message) {
        if (null != listener) {
            listener.onInterstitialError(errorCode, message);
        }
    }

    @Override
    public void onInterstitialImpression() {
        if (null != listener) {
            listener.onInterstitialImpression();
        }
    }
}
