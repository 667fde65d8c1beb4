/*
 * Video playback events from an adapter: start, playing, finish, close, click, error, and reward
 * with extra data.
 */
package com.talvirio.sdk.ads.mediation;

public interface OnAdapterVideoShowListener {
    void onVideoStart();
    void onVideoPlaying();
    void onVideoFinish();
    void onVideoClose();
    void onVideoClick();
    void onVideoError(int code, String message);
    void onVideoRewarded(String reward, String extra);
}
