/*
 * UI-thread runnable posted by ClickOpenListener that calls openSuccess on the banner activity's
 * OpenCallback, skipping it when that callback is null.
 */
package com.talvirio.sdk.ads.videoplay.web;

public class OpenSuccessRunnable implements Runnable {
    public final ClickOpenListener clickOpenListener;

    public OpenSuccessRunnable(ClickOpenListener clickOpenListener) {
        this.clickOpenListener = clickOpenListener;
    }

    @Override
    public void run() {

            if (AdContainerActivity.getOpenCallback(this.clickOpenListener.bannerClick.activity) != null) {
                AdContainerActivity.getOpenCallback(this.clickOpenListener.bannerClick.activity).openSuccess();
            }
        }
    }
