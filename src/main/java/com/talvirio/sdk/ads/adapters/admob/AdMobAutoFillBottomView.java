package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * AdMob native template 8 (auto-fill bottom): shown as AdMobBottomInstallView.
 */
public class AdMobAutoFillBottomView extends AdMobBottomInstallView {
    public AdMobAutoFillBottomView(Context context) {
        super(context);
    }
}
