/*
 * Video ad reply read from JSON: ad type, bid request and impression ids, and the video ad in the
 * same form as an interstitial's video.
 */
package com.talvirio.sdk.entity;

/**
 * Video ad reply (rewarded or full-screen).
 */
public class SDKVideoAdResponseEntity extends KSBaseEntity {
    public Integer adType;
    public String bidRequestId;
    public String impid;
    public SDKVideoAdmEntity videoAd;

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
}
