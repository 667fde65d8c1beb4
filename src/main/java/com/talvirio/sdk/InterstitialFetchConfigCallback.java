/*
 * Links the config request started by NoxmobiAdFetcher.startInterstitialAdFetch to the
 * interstitial cache. When the placement's config arrives, caching starts for the stored placement
 * id. If the config request fails, the caller's listener, when present, gets startFailed with code
 * -1.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.crazycache.config.ConfigCallback;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.mediation.AdCacheManager;

public class InterstitialFetchConfigCallback implements ConfigCallback {
    public final NoxmobiAdFetcher fetcher;
    public final String placementId;
    public final OnAdCacheStartListener listener;

    public InterstitialFetchConfigCallback(NoxmobiAdFetcher adFetcher, String str, OnAdCacheStartListener onAdCacheStartListener) {
        this.fetcher = adFetcher;
        this.placementId = str;
        this.listener = onAdCacheStartListener;
    }

    @Override
    public void onSuccess() {
        // The caller's listener is handed on, so it also hears the outcome of the cache start.
        AdCacheManager.getInstance().startInterstitialCache(this.placementId, this.listener);
    }

    @Override
    public void onFailure() {
        if (this.listener != null) {
            this.listener.startFailed(-1, "get config file error");
        }
    }
}
