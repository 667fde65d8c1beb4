/*
 * Base data class that BannerAd, InterstitialAd, NativeAd and RewardedVideoAd all extend. It holds
 * the identifiers they share, each with a getter and setter. Because it is Serializable, subclass
 * fields are serialized along with these, as long as their values are serializable too.
 */
package com.talvirio.sdk.ads.entity;

import java.io.Serializable;

public class NoxAd implements Serializable {
    public String adId;
    /**
     * Primitive int that defaults to 0, unlike the boxed adType below.
     */
    public int type = 0;
    public String bidRequestId;

    public String impId;

    /**
     * Boxed and null until set, so unboxing getAdType() into an int before setAdType is called
     * throws NullPointerException.
     */
    public Integer adType;

    public String placementId;

    public String sessionId;

    public String networkSourceName;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNetworkSourceName() {
        return networkSourceName;
    }

    public void setNetworkSourceName(String networkSourceName) {
        this.networkSourceName = networkSourceName;
    }

}
