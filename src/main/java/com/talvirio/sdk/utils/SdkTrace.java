package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.log2.SdkLog;

/**
 * Traces ad click opening: when it starts and when its result is called back.
 */
public class SdkTrace {
    public static void trackOpen(Context context) {
        SdkLog.log("[SdkTrace]open ad link");
    }

    public static void trackCallback() {
        SdkLog.log("[SdkTrace]open ad link callback");
    }
}
