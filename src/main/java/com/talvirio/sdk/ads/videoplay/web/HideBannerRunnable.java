/*
 * Hides the rewarded banner row on the UI thread; for other ad types the banner was never inflated
 * and the type check keeps the null title from being touched.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.view.View;

public class HideBannerRunnable implements Runnable {

    public final AdContainerActivity activity;

    public HideBannerRunnable(AdContainerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if(VideoWebController.getInstance().isRewardedType()){
            ((View)AdContainerActivity.getBannerTitle(activity).getParent()).setVisibility(View.GONE);
        }
    }
}
