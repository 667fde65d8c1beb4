/*
 * Carries one placement's configuration: ad type, banner refresh frequency, cache size, the
 * placement and its config and bid session ids, app key, reward item and amount, a frequency
 * string, a name, two mediation config objects, the list of ad network units, an isNoxmobi marker,
 * a state and a token. Every getter returns its field as is and every setter stores its argument
 * as is. Objects such as the mediation configs and the unit list are therefore shared with whoever
 * passed or fetched them, and a change made through one reference shows through the other.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.crazycache.entity.SSPNoxmobiMediationAdConfigEntity;
import com.talvirio.sdk.crazycache.entity.SSPThirdMediationAdConfigEntity;

import java.util.ArrayList;

public class PlacementEntity extends KSBaseEntity {

    /**
     * Boxed fields with an initializer start at 0 but can still be set to null; getters then
     * return null.
     */
    public Integer adType = 0; //广告类型

    public Integer bannerRefreshFrequency = 0; //banner 刷新频率

    public Integer cacheSize = 0; //缓存大小

    public String placementId; // 广告位

    public String configSessionId; //广告位配置会话Id

    public String bidRequestId; //广告位请求会话Id

    public String appkey;

    public String rewardItem;

    /**
     * A String, unlike the Integer bannerRefreshFrequency above.
     */
    public String frequency;

    /**
     * Starts at 0 until setRewardAmount is called.
     */
    public Integer rewardAmount = 0;

    public String placementName;

    public SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig;

    public SSPThirdMediationAdConfigEntity thirdMediationConfig;

    /**
     * Null until setAdNetWorkUnits is called; no empty list is created, so callers must check for
     * null before iterating.
     */
    public ArrayList<AdUnitEntity> adNetWorkUnits;

    /**
     * No initializer, so it stays null until set, unlike adType and the other boxed fields that
     * start at 0.
     */
    public Integer isNoxmobi;

    /**
     * A primitive int, so it is 0 until setState is called and can never be null.
     */
    public int state;

    public String token;

    public Integer getAdType() {
        return adType;
    }

    public Integer getBannerRefreshFrequency() {
        return bannerRefreshFrequency;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public String getPlacementId() {
        return placementId;
    }

    public SSPNoxmobiMediationAdConfigEntity getNoxmobiMediationConfig() {
        return noxmobiMediationConfig;
    }

    public SSPThirdMediationAdConfigEntity getThirdMediationConfig() {
        return thirdMediationConfig;
    }

    /**
     * Returns the entity's own list, not a copy; adding or removing units through it changes this
     * placement.
     */
    public ArrayList<AdUnitEntity> getAdNetWorkUnits() {
        return adNetWorkUnits;
    }

    public int getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public String getFrequency() {
        return frequency;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getPlacementName() {
        return placementName;
    }



    public String getRewardItem() {
        return rewardItem;
    }

    public String getAppkey() {
        return appkey;
    }

    public Integer getIsNoxmobi() {
        return isNoxmobi;
    }

    public void setIsNoxmobi(Integer isNoxmobi) {
        this.isNoxmobi = isNoxmobi;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setBannerRefreshFrequency(Integer bannerRefreshFrequency) {
        this.bannerRefreshFrequency = bannerRefreshFrequency;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNoxmobiMediationConfig(SSPNoxmobiMediationAdConfigEntity noxmobiMediationConfig) {
        this.noxmobiMediationConfig = noxmobiMediationConfig;
    }

    public void setThirdMediationConfig(SSPThirdMediationAdConfigEntity thirdMediationConfig) {
        this.thirdMediationConfig = thirdMediationConfig;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setAdNetWorkUnits(ArrayList<AdUnitEntity> adNetWorkUnits) {
        this.adNetWorkUnits = adNetWorkUnits;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setRewardItem(String rewardItem) {
        this.rewardItem = rewardItem;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getConfigSessionId() {
        return configSessionId;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setConfigSessionId(String configSessionId) {
        this.configSessionId = configSessionId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }
}
