package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * AdMob native template 6 (native card): shown as AdMobBottomInstallView.
 */
public class AdMobNativeCardView extends AdMobBottomInstallView {
    public AdMobNativeCardView(Context context) {
        super(context);
    }
}
