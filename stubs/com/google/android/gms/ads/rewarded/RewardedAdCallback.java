/*
 * The open and close hooks have empty defaults, so a caller writes only onUserEarnedReward, as
 * with AdMob's class.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the AdMob SDK's RewardedAdCallback.
 */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
