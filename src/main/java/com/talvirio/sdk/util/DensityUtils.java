/*
 * Converts between dp, sp and pixels using the display metrics of the context's resources.
 */
package com.talvirio.sdk.util;

import android.content.Context;

public class DensityUtils {
    /**
     * dp转px
     */
    public static float dpToPx(Context context, double dpValue) {
        // Multiplies by density and adds 0.5 as a double, then goes through a string to a float
        // with no truncation: at density 2.0, 10 dp gives 20.5.
        float r = (float) (context.getResources().getDisplayMetrics().density);
        LogUtils.logDebug("DensityUtils", "density:::" + context.getResources().getDisplayMetrics().densityDpi + "---" + context.getResources().getDisplayMetrics().scaledDensity + "---" + context.getResources().getDisplayMetrics().density
                + "---" + context.getResources().getDisplayMetrics().widthPixels + "---" + context.getResources().getDisplayMetrics().heightPixels + "---" + context.getResources().getDisplayMetrics().xdpi
                + context.getResources().getDisplayMetrics().ydpi);

        return Float.parseFloat(dpValue * r + 0.5 + "");
    }

    /**
     * sp转px
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 before the int cast: 14 sp at scaledDensity 1.5 gives 21.5, which the cast
        // turns into 21.
        return (int) (spValue * fontScale + 0.5f);
    }


    public static float pxToDp(Context context, double pxValue) {
        float r = (float) (context.getResources().getDisplayMetrics().density);

        // Divides by density and adds 0.5 without truncating: 30 px at density 2.0 gives 15.5.
        return Float.parseFloat(pxValue / r + 0.5 + "");
    }
}
