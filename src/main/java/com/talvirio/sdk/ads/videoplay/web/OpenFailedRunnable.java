/*
 * Delivers a failed ad-link open, with its code and message, to the banner activity's OpenCallback
 * on the UI thread; when no callback is set nothing happens.
 */
package com.talvirio.sdk.ads.videoplay.web;

public class OpenFailedRunnable implements Runnable {
    public final int code;
    public final String message;
    public final ClickOpenListener listener;

    public OpenFailedRunnable(ClickOpenListener listener, int code, String message) {
       this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {

            if (AdContainerActivity.getOpenCallback(this.listener.bannerClick.activity) != null) {
                AdContainerActivity.getOpenCallback(this.listener.bannerClick.activity).openFailed(code, message);
            }
        }
    }
