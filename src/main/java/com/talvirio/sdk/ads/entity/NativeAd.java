/*
 * Native ad data object with source identifiers, title, description and rating, icon and image
 * URLs, video details, link, bundle and fallback values, tracker lists and an untyped extra
 * object, each with a getter and setter. Source name constants label where an ad came from, and
 * integer template codes from -1 to 8 label its layout. templateType holds one of these codes and
 * defaults to 0, the unspecified code. clone() is shallow, so copies share the image list, tracker
 * lists and extra object with the original.
 */
package com.talvirio.sdk.ads.entity;

import java.util.ArrayList;

public class NativeAd extends NoxAd implements Cloneable{
    /**
     * Same seven source name values as BannerAd, plus five more further down.
     */
    public static final String SOURCE_ADMOB = "AdMob";
    public static final String SOURCE_NOXMOBI = "Noxmobi";
    public static final String SOURCE_GOOGLEDFP = "GoogleDFP";
    public static final String SOURCE_FACEBOOK = "Facebook";
    public static final String SOURCE_FACEBOOK_BANNER = "Facebook_banner";
    public static final String SOURCE_MOPUB = "MoPub";
    public static final String SOURCE_EXTRA = "Extra";
    public static final String SOURCE_LEADBOLT = "Leadbolt";
    public static final String SOURCE_APPLOVIN = "AppLovin";
    public static final String SOURCE_INMOBI = "InMobi";
    public static final String SOURCE_FLURRY = "Flurry";
    public static final String SOURCE_FYBER = "Fyber";

    /**
     * 自定义广告，外部使用
     */
    public static final int NATIVE_TYPE_CUSTOM = -1;

    /**
     * 未指定类型
     */
    public static final int NATIVE_TYPE_NONE = 0;

    /**
     * 极简豆腐块儿
     */
    public static final int NATIVE_TYPE_ICON = 1;

    /**
     * 信息流
     */
    public static final int NATIVE_TYPE_FEED = 2;

    /**
     * 简易信息流
     */
    public static final int NATIVE_TYPE_SIMPLE_FEED = 3;

    /**
     * 底部安装1
     */
    public static final int NATIVE_TYPE_BOTTOM_INSTALL = 4;

    /**
     * 底部安装2
     */
    public static final int NATIVE_TYPE_BOTTOM_INSTALL_2 = 5;

    /**
     * 3号---带安装按钮
     */
    public static final int NATIVE_TYPE_NATIVE_CARD = 6;

    /**
     * 首页底部悬浮
     */
    public static final int NATIVE_TYPE_MAGIC_FLOAT = 7;

    /**
     * 自适应填充底部
     */
    public static final int NATIVE_TYPE_AUTO_FILL_BOTTOM = 8;

    public boolean isShowed = false;
    /**
     * Starts at NATIVE_TYPE_NONE's value 0; setTemplateType accepts any int without checking it
     * against the codes above.
     */
    public int templateType = 0;

    public String sourceType;

    public String sourceId;
    public String appId;
    public long createTime;

    public String title;
    public String desc;

    /**
     * Held as a string, so callers must parse it before any numeric use.
     */
    public String rating;

    public String iconUrl;
    /**
     * Shared with clones, as are both tracker lists below.
     */
    public ArrayList<String> imageUrls;

    public String videoUrl;
    /**
     * Width and height default to 0 until set; no unit is defined here.
     */
    public int videoWidth;
    public int videoHeight;

    public String linkUrl;
    public String bundle;

    /**
     * Stored as a separate string next to videoUrl; nothing here keeps the two in step.
     */
    public String localVideoUrl;
    public String fallback;

    public ArrayList<String> imptrackers;
    public ArrayList<String> clicktrackers;

    /**
     * Untyped slot for any extra object; callers must cast it back to the type they stored.
     */
    public Object extraObject;


    public NativeAd() {
    }

    /**
     * Copies primitive fields by value and object fields by reference through Object.clone, and
     * returns null only if that call throws.
     */
    @Override
    public Object clone() {
        NativeAd clone = null;
        try {
            clone = (NativeAd) super.clone();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public String getFallback() {
        return fallback;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public ArrayList<String> getClicktrackers() {
        return clicktrackers;
    }

    public void setClicktrackers(ArrayList<String> clicktrackers) {
        this.clicktrackers = clicktrackers;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }
}
