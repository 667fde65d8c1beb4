/*
 * One native ad read from JSON: placement, ad type, impression id, title and link, tracker url
 * lists, and lists of images, extra text items and videos.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * One native ad from the server.
 */
public class SDKNativeAd extends KSBaseEntity {
    public String placementId;
    public Integer adType;
    public String impid;
    public String title;
    public String linkUrl;
    public ArrayList<String> imptrackers;
    /**
     * clicktrackers is lower case here, unlike clickTrackings in the banner and video entities, so
     * it matches a different JSON key.
     */
    public ArrayList<String> clicktrackers;
    /**
     * Typed lists make Gson build SDKNativeAdImage, SDKNativeAdDataEntity and SDKVideoAdEntity
     * objects; each list is null when its key is missing.
     */
    public ArrayList<SDKNativeAdImage> imgs;
    public ArrayList<SDKNativeAdDataEntity> datas;
    public ArrayList<SDKVideoAdEntity> videos;

    public String getPlacementId() {
        return placementId;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getImpid() {
        return impid;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public ArrayList<String> getClicktrackers() {
        return clicktrackers;
    }

    public ArrayList<SDKNativeAdImage> getImgs() {
        return imgs;
    }

    public ArrayList<SDKNativeAdDataEntity> getDatas() {
        return datas;
    }

    public ArrayList<SDKVideoAdEntity> getVideos() {
        return videos;
    }
}
