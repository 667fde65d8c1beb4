/*
 * Rewarded video ad data object holding bid, app and source identifiers and a video entity, with
 * getters and setters and a shallow clone(). It declares its own bidRequestId and sessionId, and
 * its overriding accessors read and write these subclass fields. Values set through those
 * accessors therefore never reach the NoxAd fields of the same names.
 */
package com.talvirio.sdk.ads.entity;

public class RewardedVideoAd extends NoxAd implements Cloneable {

    /**
     * Kept separate from the inherited and redeclared bidRequestId; nothing here links the two.
     */
    public String bidId;
    public String appId;
    /**
     * A shallow clone shares this entity object with the original.
     */
    public VideoAdEntity entity;
    /**
     * Hides NoxAd's field of the same name, so code that reads the field through a NoxAd-typed
     * reference sees the base value, not the one getBidRequestId returns.
     */
    public String bidRequestId;
    /**
     * Hides NoxAd's sessionId in the same way as bidRequestId above.
     */
    public String sessionId;
    public String sourceType;
    public String sourceId;

    @Override
    public Object clone() {
        RewardedVideoAd clone = null;
        try {
            clone = (RewardedVideoAd) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public VideoAdEntity getEntity() {
        return entity;
    }

    public void setEntity(VideoAdEntity entity) {
        this.entity = entity;
    }

    @Override
    public String getBidRequestId() {
        return bidRequestId;
    }

    @Override
    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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
}
