package com.google.android.gms.ads.formats;

/**
 * Stand-in for the AdMob SDK's UnifiedNativeAd: the assets the app reads and the loaded-ad
 * callback.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract NativeAd.Image getIcon();

    public abstract String getBody();

    public abstract Double getStarRating();

    public abstract String getCallToAction();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
