/*
 * Reports whether rewarded video initialisation succeeded or failed, with no details.
 */
package com.talvirio.sdk.ads.listener;

public interface OnRewardedVideoInitListener {
    void onInitSuccess();
    void onInitFailed();
}
