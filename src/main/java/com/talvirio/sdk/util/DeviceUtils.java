/*
 * Reads device details: the subscriber id, read only with READ_PHONE_STATE granted, and the
 * default display's size in pixels.
 */
package com.talvirio.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.support.v4.content.ContextCompat;

public class DeviceUtils {

    /**
     * Returns "" rather than null when the permission is not granted, when the telephony call
     * throws, or when it returns null.
     */
    public static String getSubscriberId2(Context context) {
        String subscriberId = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager mTM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                subscriberId = mTM.getSubscriberId();
            }
        } catch (Exception e) {

        }
        if (subscriberId == null) {
            subscriberId = "";
        }
        return subscriberId;
    }

    /**
     * Returns a two-element array, width at index 0 and height at index 1, from the default
     * display's metrics.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int[] size = new int[2];
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }
}
