/*
 * Rewarded video playback events from start through playing, finish, close and click, plus errors
 * and the reward, which is passed as a string.
 */
package com.talvirio.sdk.export.listener;

public interface OnRewardedVideoShowListener {
    void onRewardedVideoStart();
    void onRewardedVideoPlaying();
    void onRewardedVideoFinish();
    void onRewardedVideoClose();
    void onRewardedVideoClick();
    void onRewardedVideoError(int code, String message);
    void onRewardedVideoRewarded(String reward);
}
