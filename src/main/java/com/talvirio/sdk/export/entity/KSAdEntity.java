/*
 * Carries one ad record with IDs, tracking links, app details, creative links and bid data, each
 * exposed as a public field and also through a getter and setter. Number-like values such as
 * effectiveTime, status and appSize use boxed types, so they are null until set, and unboxing them
 * into primitives before they are set will throw. Price, score, rank and eCPM are kept as strings
 * and never parsed here.
 */
package com.talvirio.sdk.export.entity;

import com.talvirio.sdk.entity.KSBaseEntity;

import java.util.List;

public class KSAdEntity extends KSBaseEntity {

    public String id;

    public String impId;

    /**
     * A Long that stays null until set; do not unbox it into a long without a null check.
     */
    public Long effectiveTime;

    public String clkId;

    /**
     * An Integer, so an unset status is null rather than 0.
     */
    public Integer status;

    /**
     * Kept as text; parsing it into a number is left to the caller.
     */
    public String price;

    public String packageName;

    public String trackerLink;

    /**
     * Null when the size is unknown, because the field is boxed.
     */
    public Integer appSize;

    public String appName;

    /**
     * A string, like price and rank, so it compares as text, not as a number.
     */
    public String appScore;

    public String appDesc;

    public String iconLink;

    public String impressionLink;

    public String creativeLink;

    /**
     * This class has its own placementId field and accessors.
     */
    public String placementId;

    public String tag;

    public String rank;

    public String bidId;

    /**
     * The setter stores the caller's list reference and the getter returns it unchanged, so
     * changes made through either reference show up in both.
     */
    public List<String> creatives;

    /**
     * The accessors keep the odd spelling geteCPM and seteCPM.
     */
    public String eCPM;

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppScore() {
        return appScore;
    }

    public void setAppScore(String appScore) {
        this.appScore = appScore;
    }

    public Integer getAppSize() {
        return appSize;
    }

    public void setAppSize(Integer appSize) {
        this.appSize = appSize;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getClkId() {
        return clkId;
    }

    public void setClkId(String clkId) {
        this.clkId = clkId;
    }

    public List<String> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<String> creatives) {
        this.creatives = creatives;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public String getImpressionLink() {
        return impressionLink;
    }

    public void setImpressionLink(String impressionLink) {
        this.impressionLink = impressionLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTrackerLink() {
        return trackerLink;
    }

    public void setTrackerLink(String trackerLink) {
        this.trackerLink = trackerLink;
    }

    /**
     * Returns the raw stored text, or null if it was never set.
     */
    public String geteCPM() {
        return eCPM;
    }

    public void seteCPM(String eCPM) {
        this.eCPM = eCPM;
    }

    public String getCreativeLink() {
        return creativeLink;
    }

    public void setCreativeLink(String creativeLink) {
        this.creativeLink = creativeLink;
    }

    /**
     * May return null, since effectiveTime is a Long that starts unset.
     */
    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
