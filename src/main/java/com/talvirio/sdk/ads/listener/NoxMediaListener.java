/*
 * Reports a media view's shown, failed-with-code and clicked events.
 */
package com.talvirio.sdk.ads.listener;

public interface NoxMediaListener {
    void onMediaShowSuccess();
    void onMediaShowError(int code, String message);
    void onMediaClick();
}
