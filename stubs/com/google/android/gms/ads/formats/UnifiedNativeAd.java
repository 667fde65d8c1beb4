package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AdMob SDK's UnifiedNativeAd: a placeholder ad with a headline, body and call to
 * action, and no icon, images or rating; and the loaded-ad callback.
 */
public class UnifiedNativeAd {
    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public String getBody() {
        return "Placeholder ad body";
    }

    public Double getStarRating() {
        return null;
    }

    public String getCallToAction() {
        return "Install";
    }

    public Object getAdChoicesInfo() {
        return null;
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
