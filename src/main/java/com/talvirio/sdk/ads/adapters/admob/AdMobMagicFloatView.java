package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;

/**
 * AdMob native template 7 (magic float): shown as AdMobBottomInstallView.
 */
public class AdMobMagicFloatView extends AdMobBottomInstallView {
    public AdMobMagicFloatView(Context context) {
        super(context);
    }
}
