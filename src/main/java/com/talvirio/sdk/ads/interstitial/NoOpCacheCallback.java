/*
 * Cache callback that ignores the result, used when media is prefetched without affecting whether
 * a load succeeds.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.ads.cache.AdCacheCallback;

public class NoOpCacheCallback implements AdCacheCallback {
    public final InterstitialContext context;

    public NoOpCacheCallback(InterstitialContext context) {
        this.context = context;
    }

    @Override
    public void onCacheResult(String cacheFilenameOrError) {
        // The caching result is ignored.
    }
}
