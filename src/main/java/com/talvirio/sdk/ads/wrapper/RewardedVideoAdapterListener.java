/*
 * Translates a mediation adapter's generic video show callbacks into the rewarded-video callbacks
 * of an exported listener, one call for each event. Every event is dropped when no exported
 * listener was given. The context field is stored but not read by any of these methods.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

public class RewardedVideoAdapterListener implements OnAdapterVideoShowListener {

    public final MainContext context;
    public final OnRewardedVideoShowListener listener;

    public RewardedVideoAdapterListener(MainContext context, OnRewardedVideoShowListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onVideoClick() {
        if(null != listener){
            listener.onRewardedVideoClick();
        }
    }

    @Override
    public void onVideoClose() {
        if(null != listener){
            listener.onRewardedVideoClose();
        }
    }

    @Override
    public void onVideoError(int error, String errorMessage) {
        if(null != listener){
            // Error code and message reach the exported listener unchanged.
            listener.onRewardedVideoError(error,errorMessage);
        }
    }

    @Override
    public void onVideoFinish() {
        if(null != listener){
            listener.onRewardedVideoFinish();
        }
    }

    @Override
    public void onVideoPlaying() {
        if(null != listener){
            listener.onRewardedVideoPlaying();
        }
    }

    /**
     * Only the reward string is passed on; the extra value has no parameter in the exported reward
     * callback, so it is discarded.
     */
    @Override
    public void onVideoRewarded(String reward, String extra) {
        if(null != listener){
            listener.onRewardedVideoRewarded(reward);
        }
    }

    @Override
    public void onVideoStart() {
        if(null != listener){
            listener.onRewardedVideoStart();
        }

    }
}
