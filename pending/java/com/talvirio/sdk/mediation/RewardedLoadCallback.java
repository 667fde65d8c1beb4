package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.log2.SdkLog;

/**
 * Callback for rewarded video ad load results.
 */
public class RewardedLoadCallback implements OnRewardedVideoLoadListener {

    /**
     * Owning init callback for the mediation load chain.
     */
    public final RewardedInitCallback owner;

    /**
     * Creates a rewarded video load callback.
     * 
     * @param owner init callback for the current load request
     */
    public RewardedLoadCallback(RewardedInitCallback owner) {
        this.owner = owner;
    }

    /**
     * The new ad replaces any ad already stored for the placement. The retry count and loading
     * flag are reset before dispatchWait runs, so anything it triggers sees the placement idle.
     */
    @Override
    public void onLoadSuccess(RewardedVideoAd ad) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId + ",mediation reward load success");
        MediationManager.rewardedVideoAds.put(owner.placementId, ad);
        MediationManager.getRetryCounts(owner.manager).put(owner.placementId, 0);
        MediationManager.getLoadingFlags(owner.manager).put(owner.placementId, false);
        MediationManager.dispatchWait(owner.manager, owner.placementId);
    }

    /**
     * All retry and flag handling is delegated to retryReward with this attempt's key and
     * listener.
     */
    @Override
    public void onLoadFailed(int errorCode, String errorMessage) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + owner.placementId
                + ",mediation reward load failed,code:" + errorCode + ",message:" + errorMessage);
        MediationManager.retryReward(owner.manager, owner.requestKey, owner.placementId, owner.listener);
    }
}
