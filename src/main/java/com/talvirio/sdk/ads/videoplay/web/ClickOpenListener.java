/*
 * Receives the result of opening an ad link after a banner click and reposts it to the banner
 * activity's UI thread, where the runnables hand it to that activity's OpenCallback.
 */
package com.talvirio.sdk.ads.videoplay.web;

import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;

public class ClickOpenListener implements OnAdClickOpenListener {

    public final BannerClickListener bannerClick;

    public ClickOpenListener(BannerClickListener bannerClick){
        this.bannerClick = bannerClick;
    }

    @Override
    public void openFailed(int code, String message) {
        bannerClick.activity.runOnUiThread(new OpenFailedRunnable(this, code, message));
    }

    @Override
    public void openSuccess() {
       bannerClick.activity.runOnUiThread(new OpenSuccessRunnable(this));
    }
}
