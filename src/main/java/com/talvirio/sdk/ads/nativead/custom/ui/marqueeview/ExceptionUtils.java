/*
 * Reports misuse of the marquee view, either by throwing IllegalArgumentException or by logging a
 * warning.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

import android.util.Log;

public class ExceptionUtils {
    public static final String TAG = "MarqueeRecyclerView";

    public static void throwArgumentErrorCrash(String msg){
        throw new IllegalArgumentException(msg);
    }

    public static void throwErrorWarning(String msg){
        // Throwing and then catching puts the caller's stack in the log while the caller keeps
        // running.
        try{
            throw new Exception(msg);
        }catch (Exception e){
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }
}
