/*
 * Banner reply read from JSON: ad type, bid ids, impression id, and a nested creative holding the
 * image, the click target and two lists of tracker urls.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * Banner reply.
 */
public class SDKBannerAdResponseEntity extends KSBaseEntity {
    public Integer adType;
    /**
     * bidid and bidRequestId are separate fields read from distinct JSON keys.
     */
    public String bidid;
    public String bidRequestId;
    public String impid;
    public SDKBannerAdEntity bannerAd;

    public Integer getAdType() {
        return adType;
    }

    public String getBidid() {
        return bidid;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public String getImpid() {
        return impid;
    }

    public SDKBannerAdEntity getBannerAd() {
        return bannerAd;
    }

    /**
     * The banner creative.
     */
    public static class SDKBannerAdEntity extends KSBaseEntity {
        public String imgUrl;
        public String clickThrough;
        /**
         * Impression tracker list; it and the click tracker list are each null when the reply
         * omits them, so check both before iterating.
         */
        public ArrayList<String> imptrackers;
        public ArrayList<String> clickTrackings;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getClickThrough() {
            return clickThrough;
        }

        public ArrayList<String> getImptrackers() {
            return imptrackers;
        }

        public ArrayList<String> getClickTrackings() {
            return clickTrackings;
        }
    }
}
