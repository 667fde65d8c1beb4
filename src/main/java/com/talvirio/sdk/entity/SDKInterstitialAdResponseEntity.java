/*
 * Interstitial reply read from JSON. The video and native fields are read independently, so a
 * reply may fill one and leave the other null, and readers must check before use.
 */
package com.talvirio.sdk.entity;

/**
 * Interstitial reply: a video ad or a native ad.
 */
public class SDKInterstitialAdResponseEntity extends KSBaseEntity {
    public Integer adType;
    public String bidRequestId;
    public String impid;
    public SDKVideoAdmEntity videoAd;
    public SDKNativeAdmEntity nativeAd;

    public Integer getAdType() {
        return adType;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public String getImpid() {
        return impid;
    }

    public SDKVideoAdmEntity getVideoAd() {
        return videoAd;
    }

    public SDKNativeAdmEntity getNativeAd() {
        return nativeAd;
    }
}
