/*
 * Handles the config result for NoxmobiAdFetcher.startNativeAdFetch. On success it starts the
 * native cache with the captured native type, the placement id and the listener. On failure it
 * sends startFailed(-1, ...) to the listener if one exists.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.crazycache.config.ConfigCallback;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.mediation.AdCacheManager;

public class NativeTemplateFetchConfigCallback implements ConfigCallback {
    public final NoxmobiAdFetcher fetcher;
    public final int nativeType;
    public final String placementId;
    public final OnAdCacheStartListener listener;

    public NativeTemplateFetchConfigCallback(NoxmobiAdFetcher adFetcher, int i, String str, OnAdCacheStartListener onAdCacheStartListener) {
        this.fetcher = adFetcher;
        this.nativeType = i;
        this.placementId = str;
        this.listener = onAdCacheStartListener;
    }

    @Override
    public void onSuccess() {
        // nativeSize is read from the fetcher when the config arrives, so calling nativeSize again
        // on the same fetcher before then changes the size used.
        AdCacheManager.getInstance().startNativeCache(this.nativeType, this.fetcher.nativeSize, this.placementId, this.listener);
    }

    @Override
    public void onFailure() {
        if (this.listener != null) {
            this.listener.startFailed(-1, "get config file error");
        }
    }
}
