/*
 * Handles the config result for NoxmobiAdFetcher.startBannerFetch. On success it starts the banner
 * cache with the native type captured at fetch time, the placement id and the listener. On failure
 * it reports startFailed(-1, ...) to the listener if one was given.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.crazycache.config.ConfigCallback;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.mediation.AdCacheManager;

public class NativeFetchConfigCallback implements ConfigCallback {
    public final NoxmobiAdFetcher fetcher;
    public final OnAdCacheStartListener listener;
    public final int nativeType;
    public final String placementId;

    public NativeFetchConfigCallback(NoxmobiAdFetcher fetcher, String str, int i, OnAdCacheStartListener onAdCacheStartListener) {
        this.fetcher = fetcher;
        this.placementId = str;
        this.nativeType = i;
        this.listener = onAdCacheStartListener;
    }

    @Override
    public void onFailure() {
        if (this.listener != null) {
            this.listener.startFailed(-1, "get config file error");
        }
    }

    @Override
    public void onSuccess() {
        // bannerSize is read from the fetcher now, not at fetch time, so a bannerSize call on the
        // same fetcher before the config arrives changes the size used here.
        AdCacheManager.getInstance().startBannerCache(this.fetcher.bannerSize, this.placementId, this.nativeType, this.listener);
    }
}
