/*
 * Pairs a native ad with the placement it was requested for, its source name and a getOrFinish
 * flag, for collecting results across several placements.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.ads.entity.NativeAd;

/**
 * A native ad gathered for a multi-placement request.
 */
public class MultiTemplateNativeEntity extends KSBaseEntity {
    public NativeAd nativeAd;
    /**
     * Has a setter but no getter here, so it is read through the public field.
     */
    public boolean getOrFinish;
    public String adSource;
    public String placementId;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setGetOrFinish(boolean getOrFinish) {
        this.getOrFinish = getOrFinish;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
