/*
 * Handles the result of one full-screen video load attempt for an AdFetcherAgent and decides
 * whether to try the next source or report to the caller's listener. Each result, success or
 * failure, raises the agent's mFullScreenLoadTimes. A non-null ad is delivered at once. Otherwise
 * the count is compared with the number of placements to choose between another
 * agent.loadFullScreenVideo call and a final failure.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.util.LogUtils;

import java.util.List;

public class FullScreenVideoLoadCallback implements OnVideoLoadListener {

    public final AdFetcherAgent agent;

    public final OnVideoLoadListener listener;

    public final List placements;

    public final PlacementEntity entity;

    public FullScreenVideoLoadCallback(AdFetcherAgent agent, OnVideoLoadListener listener, List placements, PlacementEntity entity) {
        this.agent = agent;
        this.listener = listener;
        this.placements = placements;
        this.entity = entity;
    }

    @Override
    public void onLoadSuccess(VideoAd videoAd) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadFullScreenVideo load  success");
        // Counting before the null check means an empty success uses up an attempt just as an
        // error does.
        agent.mFullScreenLoadTimes++;
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadFullScreenVideo load  success11111");
        if (videoAd != null) {
            LogUtils.logDebug("NoxmobiAdFetcherAgent","loadFullScreenVideo load  success222222");
            if (listener != null) {
                LogUtils.logDebug("NoxmobiAdFetcherAgent","loadFullScreenVideo load  success33333");
                listener.onLoadSuccess(videoAd);
            }
        } else {
            // Example: with two placements, a first empty result brings the count to 1 and
            // triggers another load, and a second brings it to 2 and reports "no fill". Once the
            // count passes the list size, neither branch runs and the listener hears nothing.
            if (placements.size() == agent.mFullScreenLoadTimes) {
                if (listener != null) {
                    listener.onLoadFailed(-1, "no fill");
                }
            } else if (placements.size() > agent.mFullScreenLoadTimes) {
                agent.loadFullScreenVideo(entity, listener);
            }
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String why) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","loadFullScreenVideo load  failed");
        agent.mFullScreenLoadTimes++;
        if (placements.size() == agent.mFullScreenLoadTimes) {
            if (listener != null) {
                // Only the last attempt's error code and message reach the listener; errors from
                // earlier attempts are not passed on.
                listener.onLoadFailed(errorCode, why);
            }
        } else if (placements.size() > agent.mFullScreenLoadTimes) {
            agent.loadFullScreenVideo(entity, listener);
        }
    }

}
