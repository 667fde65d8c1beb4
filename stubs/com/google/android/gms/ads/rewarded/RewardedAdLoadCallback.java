package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the AdMob SDK's RewardedAdLoadCallback.
 */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
