/*
 * Handles the outcome of one interstitial load attempt for an AdFetcherAgent and works through the
 * agent's placement list one attempt at a time. Every outcome raises mInterstitialLoadTimes. A
 * non-null ad is registered with AdPlacementManager by its ad id and passed to the caller's
 * listener. An empty result or an error either asks the agent to load again or, when the count
 * equals the number of placements, reports failure.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.util.DebugUtils;
import com.talvirio.sdk.util.LogUtils;

import java.util.List;

public class InterstitialLoadCallback implements OnInterstitialLoadListener {

    public final AdFetcherAgent agent;

    public final OnInterstitialLoadListener listener;

    public final List placements;

    public final PlacementEntity entity;

    public InterstitialLoadCallback(AdFetcherAgent agent, OnInterstitialLoadListener listener, List placements, PlacementEntity entity) {
        this.agent = agent;
        this.listener = listener;
        this.placements = placements;
        this.entity = entity;
    }

    @Override
    public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadInterstitial load  success");
        // The count grows on success too, so an empty result here uses up an attempt the same way
        // an error does.
        agent.mInterstitialLoadTimes++;
        if (interstitialAd != null) {
            String adId = interstitialAd.getAdId();
            String networkSourceName = interstitialAd.getNetworkSourceName();
            // Empty values are only flagged through DebugUtils; the ad is still registered and
            // delivered.
            if(TextUtils.isEmpty(adId)){
                DebugUtils.postDebugError("adId must not be null,check that if you generate or not!");
            }
            if(TextUtils.isEmpty(networkSourceName)){
                DebugUtils.postDebugError("networkSourceName must not be null,check that if you generate or not!");
            }

            // The ad is registered before the listener is told, so the listener runs after the
            // manager already holds it.
            AdPlacementManager.getInstance().addInterstitialPlacementSourceByAdId(adId, interstitialAd);
            if (listener != null) {
                listener.onInterstitialLoadSuccess(interstitialAd);
            }
        } else {
            // Example: with three placements, the first two empty or failed results raise the
            // count to 1 and then 2, each with a reload. The third reports failure, which is "no
            // fill" for an empty result. If the count has already passed the list size, nothing
            // further is called.
            if (placements.size() == agent.mInterstitialLoadTimes) {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(-1, "no fill");
                }
            } else if (placements.size() > agent.mInterstitialLoadTimes) {
                agent.loadInterstitial(entity, listener);
            }
        }
    }

    @Override
    public void onInterstitialLoadFailed(int errorCode, String why) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadInterstitial load  failed");
        agent.mInterstitialLoadTimes++;
        if (placements.size() == agent.mInterstitialLoadTimes) {
            if (listener != null) {
                // The caller sees only the error from the final attempt.
                listener.onInterstitialLoadFailed(errorCode, why);
            }
        } else if (placements.size() > agent.mInterstitialLoadTimes) {
            agent.loadInterstitial(entity, listener);
        }
    }

}
