package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * Native ad reply: the ads for the requested placements.
 */
public class SDKNativeAdResponseEntity extends KSBaseEntity {
    public String bidRequestId;
    public ArrayList<SDKNativeAd> nativeAds;

    public String getBidRequestId() {
        return bidRequestId;
    }

    public ArrayList<SDKNativeAd> getNativeAds() {
        return nativeAds;
    }
}
