package com.ralrilor.app.feed.sdk.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralrilor.app.feed.sdk.bean.AdvertBean;

public final class AdNativeInstallUtils {
    public static AdRequest request = new AdRequest.Builder().build();
    /**
     * Overwritten by every loaded-ad listener, so it holds only the most recently inflated ad
     * view.
     */
    static UnifiedNativeAdView adView = null;

    /**
     * Loads a native ad of a list slot into parent in the small layout and keeps its view on
     * advertBean, so the slot can show it again when rebound.
     */
    public static void requestAd(Context context, String adUnitId, FrameLayout parent, AdvertBean advertBean) {
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new SlotAdLoadedListener(context, advertBean, parent))
                .withAdListener(new RequestAdListener())
                .build()
                .loadAd(request);
    }

    /**
     * Adds the layout as the ad's frame to parent and loads a native ad into it in the big layout.
     */
    public static void installAd(Context context, ViewGroup parent, int layoutRes, String adUnitId) {
        ViewGroup frame = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, parent, false);
        parent.addView(frame);
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new BigAdLoadedListener(context, frame))
                .withAdListener(new InstallAdListener())
                .build()
                .loadAd(request);
    }
}
