package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * AdMob native template 5 (bottom install 2): shown as AdMobBottomInstallView.
 */
public class AdMobBottomInstallView2 extends AdMobBottomInstallView {
    public AdMobBottomInstallView2(Context context) {
        super(context);
    }
}
