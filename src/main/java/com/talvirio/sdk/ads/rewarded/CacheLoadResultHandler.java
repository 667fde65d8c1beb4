/*
 * Cache-completion handler for a loaded video ad that turns the cache result string into placement
 * state, tracking and the loader's callback. A result of "-1" means failure, and any other value
 * counts as success. On success the placement is marked available in the slot matching its type, a
 * cache_success request event is tracked, pending load retries stop, and loadSuccess receives the
 * VideoAd given at construction. On failure a retry is scheduled only when retryOnFailure is set,
 * and loadFailed(-1, "failed") is sent.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.cache.AdCacheCallback;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;
import com.talvirio.sdk.salog.SALogTracker;

public class CacheLoadResultHandler implements AdCacheCallback {

    public final RewardedAdLoader loader;
    public final String placementId;
    public final SDKVideoAdResponseEntity responseEntity;
    public final VideoAd videoAd;
    /**
     * When true, a failed cache schedules another load attempt for the placement.
     */
    public final boolean retryOnFailure;

    public CacheLoadResultHandler(RewardedAdLoader loader, String placementId, SDKVideoAdResponseEntity responseEntity, VideoAd videoAd, boolean retryOnFailure) {
        this.loader = loader;
        this.placementId = placementId;
        this.responseEntity = responseEntity;
        this.videoAd = videoAd;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public void onCacheResult(String result) {
        LogUtils.logDebug("RewardedAgent", "onAdLoadSuccess------>result:" + result + "---placementId:" + placementId + "---adType:" + responseEntity.getAdType());
        // result must not be null, because equals is called on it directly.
        if(!result.equals("-1")){
            // The type comes from the placement configuration, not from the response entity; types
            // other than 3 and 1 change no state but still reach the success callback.
            int type = AdPlacementManager.getInstance().getPlacementType(placementId);
            // 3: rewarded video
            if(type==3){
                LogUtils.logDebug("RewardedAgent","set rewarded state available:::"+(loader.loadCallback == null?"":loader.loadCallback.hashCode()));
                AdPlacementManager.getInstance().setRewardedState(placementId, 1);
            }
            // 1: fullscreen video
            if(type==1){
                LogUtils.logDebug("RewardedAgent","set fullscreen state available  adloadListener:::"+(loader.loadCallback == null?"":loader.loadCallback.hashCode()));
                AdPlacementManager.getInstance().setVideoState(placementId, 1);
            }

            SALogTracker.getInstance().trackAdRequest(placementId, "cache_success");

            // Ends any retry loop for this placement now that an ad is cached.
            AdPlacementManager.getInstance().stopLoadAdRetry(placementId);

            // loadCallback is read from the loader when the result arrives, so a callback set
            // after caching started is still notified.
            if (loader.loadCallback != null) {
                loader.loadCallback.loadSuccess(videoAd);
            }
        }else{
            if (retryOnFailure) {
                AdPlacementManager.getInstance().loadAdRetry(placementId);
            }
            if(loader.loadCallback!=null){
                loader.loadCallback.loadFailed(-1, "failed");
            }
        }
    }
}
