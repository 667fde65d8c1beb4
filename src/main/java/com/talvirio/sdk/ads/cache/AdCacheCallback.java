package com.talvirio.sdk.ads.cache;

/**
 * Result of caching ad media: "-1" when it failed, any other value when it succeeded.
 */
public interface AdCacheCallback {
    void onCacheResult(String result);
}
