package com.talvirio.sdk.ads.listener;

/**
 * Show events of an interstitial on the adapter side.
 */
public interface OnInterstitialShowListener {
    void onInterstitialImpression();

    void onInterstitialClick();

    void onInterstitialClose();

    void onInterstitialError(int code, String message);
}
