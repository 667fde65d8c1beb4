package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's MobileAds: initialising does nothing.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId, Object settings) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
