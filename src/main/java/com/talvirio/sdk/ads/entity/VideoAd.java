/*
 * Video ad record extending NoxAd with a bid id, a source tag and the VideoAdEntity holding the
 * creative and its tracking lists, as public fields with plain accessors.
 */
package com.talvirio.sdk.ads.entity;

public class VideoAd extends NoxAd{

    public static final String SOURCE_NOXMOBI = "Noxmobi";
    public static final String SOURCE_FACEBOOK = "Facebook";
    public static final String SOURCE_ADMOB = "AdMob";

    /**
     * Free-form string; the setter accepts any value, not only the three SOURCE_ constants.
     */
    public String sourceType ;

    public String bidId;
    public VideoAdEntity entity;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public VideoAdEntity getEntity() {
        return entity;
    }

    public void setEntity(VideoAdEntity entity) {
        this.entity = entity;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

}
