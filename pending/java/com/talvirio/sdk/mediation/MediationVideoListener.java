/*
 * Forwards the playback events of one mediated rewarded video to the app's listener and logs each
 * one; every forward is skipped when that listener is null. The error and close events also call
 * manager.loadReward with the same token and placement and a null listener, so a new load starts
 * after the current video fails or is dismissed. The other events only forward.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;

import com.talvirio.sdk.log2.SdkLog;

public class MediationVideoListener implements OnAdapterVideoShowListener {
    public final String placementId;
    public final MediationManager manager;
    public final OnRewardedVideoShowListener listener;
    /**
     * Passed back unchanged to loadReward on error and close.
     */
    public final String token;

    public MediationVideoListener(MediationManager mediationManager, String placementId, OnRewardedVideoShowListener listener, String token) {
        this.manager = mediationManager;
        this.placementId = placementId;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void onVideoClick() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward click");
        if (listener != null) {
            listener.onRewardedVideoClick();
        }
    }

    @Override
    public void onVideoFinish() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward finish");
        if (listener != null) {
            listener.onRewardedVideoFinish();
        }
    }

    @Override
    public void onVideoPlaying() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward playing");
        if (listener != null) {
            listener.onRewardedVideoPlaying();
        }
    }

    @Override
    public void onVideoError(int code, String msg) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward error,code:" + code + ",message:" + msg);
        if (listener != null) {
            listener.onRewardedVideoError(code, msg);
        }
        // Called whether or not an app listener exists; the listener argument here is always null,
        // not the field.
        manager.loadReward(token, placementId, null);
    }

    @Override
    public void onVideoStart() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward start");
        if (listener != null) {
            listener.onRewardedVideoStart();
        }
    }

    @Override
    public void onVideoClose() {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward close");
        if (listener != null) {
            listener.onRewardedVideoClose();
        }
        // Same reload as on error, so one video that errors and then closes calls loadReward
        // twice.
        manager.loadReward(token, placementId, null);
    }

    @Override
    public void onVideoRewarded(String item, String placementId) {
        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + ",mediation reward rewarded");
        if (listener != null) {
            // Only the item is forwarded; the reported placement id is dropped.
            listener.onRewardedVideoRewarded(item);
        }
    }
}
