/*
 * Banner ad data object that adds source identifiers, a creation time, image and click-through
 * URLs and tracker URL lists to the common ad base, with a plain getter and setter for each.
 * clone() makes a shallow copy through Object.clone, so a copy shares the same tracker lists as
 * the original. If cloning throws, it prints the stack trace and returns null.
 */
package com.talvirio.sdk.ads.entity;

import java.util.ArrayList;

public class BannerAd extends NoxAd implements Cloneable {
    /**
     * String names for ad sources; NativeAd declares the same seven values.
     */
    public static final String SOURCE_ADMOB = "AdMob";
    public static final String SOURCE_NOXMOBI = "Noxmobi";
    public static final String SOURCE_GOOGLEDFP = "GoogleDFP";
    public static final String SOURCE_FACEBOOK = "Facebook";
    public static final String SOURCE_FACEBOOK_BANNER = "Facebook_banner";
    public static final String SOURCE_MOPUB = "MoPub";
    public static final String SOURCE_EXTRA = "Extra";

    /**
     * Starts false for new instances; a clone copies the current value.
     */
    public boolean isShowed = false;
    public String sourceType;

    public String sourceId;
    public String bidid;
    public String appId;
    /**
     * Set by callers as a long; no unit is fixed in this class.
     */
    public long createTime;

    public String imgUrl;
    public String clickThrough;
    /**
     * A shallow clone shares these list objects, so adding a tracker through a clone also changes
     * the original.
     */
    public ArrayList<String> imptrackers;
    public ArrayList<String> clickTrackings;

    public BannerAd() {
    }

    @Override
    public Object clone() {
        BannerAd clone = null;
        try {
            clone = (BannerAd) super.clone();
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

}
