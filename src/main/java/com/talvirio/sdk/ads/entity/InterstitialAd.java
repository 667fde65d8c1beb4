/*
 * Interstitial ad data object that carries source identifiers, a show flag and two payload slots,
 * one for a native ad and one for a video entity, with a getter and setter for each. clone() is
 * shallow, so a copy refers to the same payload objects as the original.
 */
package com.talvirio.sdk.ads.entity;

public class InterstitialAd extends NoxAd implements Cloneable{
    public String appId;

    public String sourceType;
    public String sourceId;

    /**
     * Both payload fields start null, and nothing here requires exactly one of them to be set.
     */
    public NativeAd nativeSource;
    public VideoAdEntity videoSource;

    /**
     * Starts false; a clone copies the current value rather than resetting it.
     */
    public boolean isShowed = false;

    public InterstitialAd() {
    }

    @Override
    public Object clone() {
        InterstitialAd clone = null;
        try {
            clone = (InterstitialAd) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public NativeAd getNativeSource() {
        return nativeSource;
    }

    public void setNativeSource(NativeAd nativeSource) {
        this.nativeSource = nativeSource;
    }

    public VideoAdEntity getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(VideoAdEntity videoSource) {
        this.videoSource = videoSource;
    }
}
