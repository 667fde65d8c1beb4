/*
 * Banner ad lifecycle callbacks: the loaded banner or an error code and message, then impression
 * and click.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadBanner;

public interface AdBannerListener {
    void onAdLoaded(AiadBanner banner);
    void onAdError(int code, String message);
    void onAdImpression();
    void onAdClick();
}
