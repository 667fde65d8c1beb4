/*
 * Serializable bag of the fields that describe one video creative: media source and local cache
 * path, sizes, landing page and game metadata, end-card variants per orientation, and one string
 * list per playback or interaction event. Every field is public, starts as null and has a getter
 * and setter that read or store it directly, with no validation, parsing or copying, so readers
 * must null-check each field, and any list handed in or out is the same object the entity holds.
 */
package com.talvirio.sdk.ads.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so a populated instance can be written and read back whole; every field
 * type here, String and ArrayList of String, is itself serializable.
 */
public class VideoAdEntity implements Serializable {
    /**
     * Fixed version id; keep it unchanged when adding or removing fields so instances serialized
     * before the change still deserialize, and change it only to reject old serialized forms.
     */
    public static final long serialVersionUID = 182050528170617031L;
    public String clickThrough;
    /**
     * A list of click tracking strings, kept beside the single-string clickTracking field below;
     * the two are independent and nothing here keeps them in step.
     */
    public ArrayList<String> clickTrackings;
    /**
     * Impression tracker strings; may be null or empty, and an empty list is distinct from null.
     */
    public ArrayList<String> imptrackers;
    /**
     * Duration held as text rather than a number, so callers must parse it and handle null or
     * non-numeric values themselves.
     */
    public String videoTime;
    public String videoSrc;
    /**
     * Set separately from videoSrc, so a non-null videoSrc does not imply this is filled; check it
     * for null before relying on a cached copy.
     */
    public String videoLocalCacheUrl;    //视频的本地缓存地址

    /**
     * Single click tracking string, independent of the clickTrackings list above.
     */
    public String clickTracking;

    public String landingPageUrl;
    public String landingPageImg;
    public String iconImg;

    public String gameName;    //游戏名
    public String gameGrade;   //游戏评分
    public String gameIcon;    //游戏图标
    /**
     * Icon and video dimensions are strings, not ints; numeric use needs parsing, e.g. "320" to
     * 320, with null and non-numeric text handled by the caller.
     */
    public String gameIconWidth;  //游戏图标的宽
    public String gameIconHeight; //游戏图标的高
    public String videoWidth;  //视频的宽
    public String videoHeight; //视频的高
    /**
     * A single string, unlike the list-valued event fields below.
     */
    public String impressionPoint; //展示曝光点
    /**
     * One generic end-card source plus portrait and landscape variants; the class picks none of
     * them, so choosing by orientation and falling back is up to the caller.
     */
    public String endCardSrc; //视频结尾处的地址
    public String endCardSrcPortrait; //视频结尾处的地址-竖屏
    public String endCardSrcLandscape; //视频结尾处的地址-横屏

    /**
     * Per-orientation end-card lists and tracking strings pair with endCardSrcPortrait and
     * endCardSrcLandscape above; each field may be null independently of its pair.
     */
    public ArrayList<String> endCardSrcPortraitCreatePoint; //视频结尾处-竖屏-创建监测点
    public ArrayList<String> endCardSrcLandscapeCreatePoint; //视频结尾处-横屏-创建监测点
    public String endCardSrcPortraitTracking;//视频结尾处-竖屏-点击tracking
    public String endCardSrcLandscapeTracking;//视频结尾处-横屏-点击tracking

    /**
     * Free text; no constants or checks here restrict its values.
     */
    public String type; // 素材类型
    //视频事件跟踪
    public ArrayList<String> startPoint; //视频开始播放
    /**
     * Each event field is an independent list; one being set says nothing about the others, so
     * e.g. firstQuartilePoint can be non-null while midPoint is null.
     */
    public ArrayList<String> firstQuartilePoint;  //视频进度25%
    public ArrayList<String> midPoint;    //视频进度50%
    public ArrayList<String> thirdQuartilePoint;   //视频进度75%
    public ArrayList<String> completePoint;    //视频进度100%
    public ArrayList<String> mutePoint;    //视频静音
    public ArrayList<String> unmutePoint;    //视频取消静音
    public ArrayList<String> pausePoint;    //视频暂停
    public ArrayList<String> resumePoint;    //视频恢复
    public ArrayList<String> rewindPoint;    //视频返回
    public ArrayList<String> skipPoint;     //视频跳过
    public ArrayList<String> expandPoint;    //视频展开
    public ArrayList<String> fullscreenPoint;    //视频切全屏时的事件跟踪
    public ArrayList<String> collapsePoint;    //视频收起
    public ArrayList<String> creativeViewPoint;    //视频出现在视野
    public ArrayList<String> acceptInvitationPoint;    //视频有效点击的事件跟踪
    public ArrayList<String> closePoint;   //关闭播放器
    public ArrayList<String> engagedViewPoint; //视频有效播放的事件跟踪

    /**
     * Accessors from here on only read or replace the field, with no copying or checks; setters
     * accept null and overwrite any previous value.
     */
    public String getClickTracking() {
        return clickTracking;
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }
    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this entity's contents;
     * callers that need a snapshot must copy it.
     */
    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it show through this
     * entity too.
     */
    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    /**
     * Returns the raw text, e.g. "15" or null; no conversion is done here.
     */
    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    /**
     * Null until setVideoLocalCacheUrl is called; the class never fills it from videoSrc.
     */
    public String getVideoLocalCacheUrl() {
        return videoLocalCacheUrl;
    }

    public void setVideoLocalCacheUrl(String videoLocalCacheUrl) {
        this.videoLocalCacheUrl = videoLocalCacheUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }
    public String getLandingPageImg() {
        return landingPageImg;
    }

    public void setLandingPageImg(String landingPageImg) {
        this.landingPageImg = landingPageImg;
    }
    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameGrade() {
        return gameGrade;
    }

    public void setGameGrade(String gameGrade) {
        this.gameGrade = gameGrade;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameIconWidth() {
        return gameIconWidth;
    }

    public void setGameIconWidth(String gameIconWidth) {
        this.gameIconWidth = gameIconWidth;
    }

    public String getGameIconHeight() {
        return gameIconHeight;
    }

    public void setGameIconHeight(String gameIconHeight) {
        this.gameIconHeight = gameIconHeight;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getImpressionPoint() {
        return impressionPoint;
    }

    public void setImpressionPoint(String impressionPoint) {
        this.impressionPoint = impressionPoint;
    }

    public String getEndCardSrc() {
        return endCardSrc;
    }

    public void setEndCardSrc(String endCardSrc) {
        this.endCardSrc = endCardSrc;
    }

    public String getEndCardSrcPortrait() {
        return endCardSrcPortrait;
    }

    public void setEndCardSrcPortrait(String endCardSrcPortrait) {
        this.endCardSrcPortrait = endCardSrcPortrait;
    }

    public String getEndCardSrcLandscape() {
        return endCardSrcLandscape;
    }

    public void setEndCardSrcLandscape(String endCardSrcLandscape) {
        this.endCardSrcLandscape = endCardSrcLandscape;
    }

    /**
     * Like every list getter here, may return null when the field was never set, so check before
     * iterating.
     */
    public ArrayList<String> getEndCardSrcPortraitCreatePoint() {
        return endCardSrcPortraitCreatePoint;
    }

    public void setEndCardSrcPortraitCreatePoint(ArrayList<String> endCardSrcPortraitCreatePoint) {
        this.endCardSrcPortraitCreatePoint = endCardSrcPortraitCreatePoint;
    }

    public ArrayList<String> getEndCardSrcLandscapeCreatePoint() {
        return endCardSrcLandscapeCreatePoint;
    }

    public void setEndCardSrcLandscapeCreatePoint(ArrayList<String> endCardSrcLandscapeCreatePoint) {
        this.endCardSrcLandscapeCreatePoint = endCardSrcLandscapeCreatePoint;
    }

    public String getEndCardSrcPortraitTracking() {
        return endCardSrcPortraitTracking;
    }

    public void setEndCardSrcPortraitTracking(String endCardSrcPortraitTracking) {
        this.endCardSrcPortraitTracking = endCardSrcPortraitTracking;
    }

    public String getEndCardSrcLandscapeTracking() {
        return endCardSrcLandscapeTracking;
    }

    public void setEndCardSrcLandscapeTracking(String endCardSrcLandscapeTracking) {
        this.endCardSrcLandscapeTracking = endCardSrcLandscapeTracking;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(ArrayList<String> startPoint) {
        this.startPoint = startPoint;
    }

    public ArrayList<String> getFirstQuartilePoint() {
        return firstQuartilePoint;
    }

    public void setFirstQuartilePoint(ArrayList<String> firstQuartilePoint) {
        this.firstQuartilePoint = firstQuartilePoint;
    }

    public ArrayList<String> getMidPoint() {
        return midPoint;
    }

    public void setMidPoint(ArrayList<String> midPoint) {
        this.midPoint = midPoint;
    }

    public ArrayList<String> getThirdQuartilePoint() {
        return thirdQuartilePoint;
    }

    public void setThirdQuartilePoint(ArrayList<String> thirdQuartilePoint) {
        this.thirdQuartilePoint = thirdQuartilePoint;
    }

    public ArrayList<String> getCompletePoint() {
        return completePoint;
    }

    /**
     * Replacing the completion list drops the old reference entirely; lists are not merged.
     */
    public void setCompletePoint(ArrayList<String> completePoint) {
        this.completePoint = completePoint;
    }

    public ArrayList<String> getMutePoint() {
        return mutePoint;
    }

    public void setMutePoint(ArrayList<String> mutePoint) {
        this.mutePoint = mutePoint;
    }

    public ArrayList<String> getUnmutePoint() {
        return unmutePoint;
    }

    public void setUnmutePoint(ArrayList<String> unmutePoint) {
        this.unmutePoint = unmutePoint;
    }

    public ArrayList<String> getPausePoint() {
        return pausePoint;
    }

    public void setPausePoint(ArrayList<String> pausePoint) {
        this.pausePoint = pausePoint;
    }

    public ArrayList<String> getResumePoint() {
        return resumePoint;
    }

    public void setResumePoint(ArrayList<String> resumePoint) {
        this.resumePoint = resumePoint;
    }

    public ArrayList<String> getRewindPoint() {
        return rewindPoint;
    }

    public void setRewindPoint(ArrayList<String> rewindPoint) {
        this.rewindPoint = rewindPoint;
    }

    public ArrayList<String> getSkipPoint() {
        return skipPoint;
    }

    public void setSkipPoint(ArrayList<String> skipPoint) {
        this.skipPoint = skipPoint;
    }

    public ArrayList<String> getExpandPoint() {
        return expandPoint;
    }

    public void setExpandPoint(ArrayList<String> expandPoint) {
        this.expandPoint = expandPoint;
    }

    public ArrayList<String> getFullscreenPoint() {
        return fullscreenPoint;
    }

    public void setFullscreenPoint(ArrayList<String> fullscreenPoint) {
        this.fullscreenPoint = fullscreenPoint;
    }

    public ArrayList<String> getCollapsePoint() {
        return collapsePoint;
    }

    public void setCollapsePoint(ArrayList<String> collapsePoint) {
        this.collapsePoint = collapsePoint;
    }

    public ArrayList<String> getCreativeViewPoint() {
        return creativeViewPoint;
    }

    public void setCreativeViewPoint(ArrayList<String> creativeViewPoint) {
        this.creativeViewPoint = creativeViewPoint;
    }

    public ArrayList<String> getAcceptInvitationPoint() {
        return acceptInvitationPoint;
    }

    public void setAcceptInvitationPoint(ArrayList<String> acceptInvitationPoint) {
        this.acceptInvitationPoint = acceptInvitationPoint;
    }

    public ArrayList<String> getClosePoint() {
        return closePoint;
    }

    public void setClosePoint(ArrayList<String> closePoint) {
        this.closePoint = closePoint;
    }

    public ArrayList<String> getEngagedViewPoint() {
        return engagedViewPoint;
    }

    /**
     * Last setter; like the others it just stores the reference given, null included.
     */
    public void setEngagedViewPoint(ArrayList<String> engagedViewPoint) {
        this.engagedViewPoint = engagedViewPoint;
    }
}
