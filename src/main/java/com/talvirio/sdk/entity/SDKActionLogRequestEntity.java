/*
 * Action log body. It holds the SDK base fields plus app key and token, platform, ad type, and the
 * ids of the placement, impression and bid request, filled through setters and posted as JSON.
 */
package com.talvirio.sdk.entity;

/**
 * Action log (impression, click) for one ad.
 */
public class SDKActionLogRequestEntity extends SDKBaseEntity {
    public String token;
    public String appkey;
    /**
     * MediationActionLog sets this to android.
     */
    public String platform;
    /**
     * Integer, so an unset ad type stays null and is left out of the JSON.
     */
    public Integer adType;
    public String placementId;
    public String impid;
    public String bidRequestId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }
}
