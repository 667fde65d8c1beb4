/*
 * Converts dp to pixels with the system display density, rounded to nearest: 10 dp at density 2.75
 * gives 28.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.content.res.Resources;

public final class UIutils {

    /**
     * dp转px
     */
    public static int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

}
