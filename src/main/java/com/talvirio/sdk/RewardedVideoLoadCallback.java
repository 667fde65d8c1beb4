/*
 * Handles each rewarded-video load attempt for an AdFetcherAgent, counting attempts the same way
 * the interstitial path does. mRewardedLoadTimes rises on every outcome. A non-null ad is
 * registered with AdPlacementManager by ad id and handed to the caller's listener. Otherwise the
 * count is checked against the placement list to choose between agent.loadRewardedVideo for
 * another try and a final failure.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.util.DebugUtils;

import java.util.List;

public class RewardedVideoLoadCallback implements OnRewardedVideoLoadListener {

    public final AdFetcherAgent agent;

    public final OnRewardedVideoLoadListener listener;

    public final List placements;

    public final PlacementEntity entity;

    public RewardedVideoLoadCallback(AdFetcherAgent agent, OnRewardedVideoLoadListener listener, List placements, PlacementEntity entity) {
        this.agent = agent;
        this.listener = listener;
        this.placements = placements;
        this.entity = entity;
    }

    @Override
    public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
        // Raising the count first means it already includes this attempt when it is compared
        // below.
        agent.mRewardedLoadTimes++;
        if (rewardedVideoAd != null) {
            String adId = rewardedVideoAd.getAdId();
            String networkSourceName = rewardedVideoAd.getNetworkSourceName();
            // An empty id or source name only raises a debug error and does not stop registration
            // or delivery.
            if(TextUtils.isEmpty(adId)){
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }
            if(TextUtils.isEmpty(networkSourceName)){
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }
            AdPlacementManager.getInstance().addRewardedVideoPlacementSource(adId, rewardedVideoAd);
            if (listener != null) {
                listener.onLoadSuccess(rewardedVideoAd);
            }
        } else {
            // Example: with two placements, the first empty result makes the count 1 and reloads,
            // and the second makes it 2 and reports "no fill" with code -1.
            if (placements.size() == agent.mRewardedLoadTimes) {
                if (listener != null) {
                    listener.onLoadFailed(-1, "no fill");
                }
            } else if (placements.size() > agent.mRewardedLoadTimes) {
                agent.loadRewardedVideo(entity, listener);
            }
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String why) {
        agent.mRewardedLoadTimes++;
        // On an error, the final attempt's code and message go to the listener unchanged.
        if (placements.size() == agent.mRewardedLoadTimes) {
            if (listener != null) {
                listener.onLoadFailed(errorCode, why);
            }
        } else if (placements.size() > agent.mRewardedLoadTimes) {
            agent.loadRewardedVideo(entity, listener);
        }
    }

}
