/*
 * Builds the body of an ad request: app key, one placement id or a list of them, platform, token,
 * screen size, an optional native style per placement, and device, user and app info inherited
 * from SDKBaseEntity. Each initRequestEntity overload sets the key, placement, platform "android",
 * token and version string, then fills only what is still unset. Width and height come from the
 * screen size when either is 0, and device, user and app info are fetched when null. Values a
 * caller sets before init are kept, while a second init call overwrites key, placement and token
 * but leaves the filled values alone.
 */
package com.talvirio.sdk.entity;

import android.content.Context;

import com.talvirio.sdk.util.DeviceUtils;
import com.talvirio.sdk.utils.AppInfoProvider;
import com.talvirio.sdk.utils.DeviceInfo;
import com.talvirio.sdk.utils.UserInfoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告请求
 */
public class SDKRequestEntity  extends SDKBaseEntity {


    public String appKey;//应用id
    public String placementId;//广告位
    public String geo;
    /**
     * 0 means not yet set; setting either to null makes the w == 0 check in initRequestEntity
     * throw NullPointerException on unboxing.
     */
    public Integer w = 0;
    public Integer h = 0;
    public String platform;//默认值android
    public String token;
    public List<String> placementIds;

    /**
     * Starts empty and is filled only by the overload that takes a style.
     */
    public Map<String,Integer> nativeStyle = new HashMap<>();

    public void initRequestEntity(Context context, String appKey, String placementId,String token) {
        this.appKey = appKey;
        this.placementId = placementId;
        this.platform = "android";
        this.token = token;
        this.setVer("2.5.8");
        // Both are replaced when either is 0: with w=320 and h=0, both become the screen size,
        // index 0 as width and index 1 as height.
        if (w == 0 || h == 0) {
            w = DeviceUtils.getScreenSize(context)[0];
            h = DeviceUtils.getScreenSize(context)[1];
        }
        // Fetched only when null, so a device entity set before init is kept.
        if (getDevice() == null) {
            setDevice(DeviceInfo.getDeviceEntity(context));
        }
        if (getUserInfo() == null) {
            setUserInfo(UserInfoHelper.getUserInfo(context));
        }
        if (getAppInfo() == null) {
            setAppInfo(AppInfoProvider.getAppInfo(context));
        }
    }

    /**
     * Sets placementIds but leaves any earlier placementId untouched, just as the single-id
     * overload leaves placementIds.
     */
    public void initRequestEntity(Context context, String appKey, List<String> placementIds,String token) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        this.platform = "android";
        this.token = token;
        this.setVer("2.5.8");
        if (w == 0 || h == 0) {
            w = DeviceUtils.getScreenSize(context)[0];
            h = DeviceUtils.getScreenSize(context)[1];
        }
        if (getDevice() == null) {
            setDevice(DeviceInfo.getDeviceEntity(context));
        }
        if (getUserInfo() == null) {
            setUserInfo(UserInfoHelper.getUserInfo(context));
        }
        if (getAppInfo() == null) {
            setAppInfo(AppInfoProvider.getAppInfo(context));
        }
    }

    /**
     * Same as the list overload, plus the same native style for every listed placement.
     */
    public void initRequestEntity(Context context, String appKey, List<String> placementIds,String token,int style) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        // A null list throws NullPointerException here; a repeated id keeps one entry, and entries
        // already in nativeStyle for other ids stay.
        for (String placementId: placementIds) {
            nativeStyle.put(placementId,style);
        }
        this.platform = "android";
        this.token = token;
        this.setVer("2.5.8");
        if (w == 0 || h == 0) {
            w = DeviceUtils.getScreenSize(context)[0];
            h = DeviceUtils.getScreenSize(context)[1];
        }
        if (getDevice() == null) {
            setDevice(DeviceInfo.getDeviceEntity(context));
        }
        if (getUserInfo() == null) {
            setUserInfo(UserInfoHelper.getUserInfo(context));
        }
        if (getAppInfo() == null) {
            setAppInfo(AppInfoProvider.getAppInfo(context));
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGeo() {
        return geo;
    }

    public Integer getH() {
        return h;
    }

    /**
     * Returns the live map, so edits through it change the request.
     */
    public Map<String, Integer> getNativeStyle() {
        return nativeStyle;
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<String> getPlacementIds() {
        return placementIds;
    }

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public Integer getW() {
        return w;
    }

    public void setAppKey(String appkey) {
        this.appKey = appkey;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setNativeStyle(Map<String, Integer> nativeStyle) {
        this.nativeStyle = nativeStyle;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementIds(List<String> placementIds) {
        this.placementIds = placementIds;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setW(Integer w) {
        this.w = w;
    }
}
