/*
 * Receives the cache result for a native ad video started by NativeContext.fillVideoData;
 * onCacheResult takes no action on it.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.ads.cache.AdCacheCallback;

public class VideoCacheCallback implements AdCacheCallback {

    public final NativeContext nativeContext;

    public VideoCacheCallback(NativeContext context) {
        this.nativeContext = context;
    }

    @Override
    public void onCacheResult(String placementId) {

    }
}
