/*
 * Connects a mediation adapter's video show callbacks to the exported plain video listener. Each
 * event is forwarded under the same name with the same arguments, and nothing is done when no
 * listener was given.
 */
package com.talvirio.sdk.ads.wrapper;

import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;

public class VideoShowListenerAdapter implements OnAdapterVideoShowListener {

    public final MainContext context;
    public final OnVideoShowListener listener;

    public VideoShowListenerAdapter(MainContext context, OnVideoShowListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onVideoClick() {
        if(null != listener){
            listener.onVideoClick();
        }
    }

    @Override
    public void onVideoClose() {
        if(null != listener){
            listener.onVideoClose();
        }
    }

    @Override
    public void onVideoError(int error, String errorMessage) {
        if(null != listener){
            // Error code and message are handed over unchanged.
            listener.onVideoError(error,errorMessage);
        }
    }

    @Override
    public void onVideoFinish() {
        if(null != listener){
            listener.onVideoFinish();
        }
    }

    @Override
    public void onVideoPlaying() {
        if(null != listener){
            listener.onVideoPlaying();
        }
    }

    /**
     * No call is made here, so a reward reported by the adapter never reaches the exported video
     * listener.
     */
    @Override
    public void onVideoRewarded(String reward, String extra) {

    }

    @Override
    public void onVideoStart() {
        if(null != listener){
            listener.onVideoStart();
        }

    }
}
