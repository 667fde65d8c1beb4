package com.ralrilor.app.feed.sdk.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class AdNativeInstallUtils {
    public static AdRequest request = new AdRequest.Builder().build();
    /**
     * Overwritten by every loaded-ad listener, so it holds only the most recently inflated ad
     * view.
     */
    static UnifiedNativeAdView adView = null;
}
