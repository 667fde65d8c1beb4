/*
 * Reports whether video initialisation succeeded or failed, with no further details.
 */
package com.talvirio.sdk.ads.listener;

public interface OnVideoInitListener {
    void onInitSuccess();
    void onInitFailed();
}
