/*
 * Relays the mediation layer's video show events to an exported rewarded-video listener, calling
 * the matching rewarded-video method for each one. Events are ignored when that listener is null.
 * Its forwarding matches RewardedVideoAdapterListener call for call, and both implement
 * OnAdapterVideoShowListener, so either can be given to an adapter as its show listener.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

public class RewardedVideoListenerWrapper implements OnAdapterVideoShowListener {

    public final MainContext context;
    public final OnRewardedVideoShowListener listener;

    public RewardedVideoListenerWrapper(MainContext context, OnRewardedVideoShowListener listener) {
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
            // The adapter's error code and message are forwarded without change.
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

    @Override
    public void onVideoRewarded(String reward, String extra) {
        // The extra argument is dropped because the exported reward callback takes only the reward
        // string.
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
