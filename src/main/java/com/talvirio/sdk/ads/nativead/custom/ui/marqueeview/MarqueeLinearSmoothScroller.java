/*
 * Smooth scroller that takes its pace from a subclass's getSpeed and parks the target view offset
 * pixels past the container's start.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

import android.content.Context;
import android.util.DisplayMetrics;

import android.support.v7.widget.LinearSmoothScroller;

/**
 * 速率可调的线性滚动
 */
public abstract class MarqueeLinearSmoothScroller extends LinearSmoothScroller {
    public int offset = 0;
    public MarqueeLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        //单位dpi
        int dpi = displayMetrics.densityDpi;
        // Milliseconds per pixel: getSpeed is milliseconds per inch, so 25 at 480 dpi gives about
        // 0.052 ms per pixel, and larger values scroll slower.
        return getSpeed()/dpi;
    }

    public abstract float getSpeed();

    /**
     * dt = boxStart - viewStart + offset  手动加上offset
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Moving by this puts viewStart at boxStart + offset; the end edges and snapPreference are
        // ignored.
        return (boxStart - viewStart+offset);
    }

    public void setScrollOffset(int offset){
        this.offset = offset;
    }
}
