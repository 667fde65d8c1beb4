/*
 * Holds the data for one video ad: title, icon, click link, video source and a local cache
 * location. The fields can be set either through setters or directly, since they are public. Sizes
 * and duration are kept as strings, so any caller that needs numbers must parse them, and a value
 * that is not numeric gets through here unchecked.
 */
package com.talvirio.sdk.export.entity;

import com.talvirio.sdk.ads.entity.NoxAd;

import unnamed.StringHelper;

public class AiadVideo extends NoxAd {
    public String title;
    /**
     * The icon's URL or reference is read through getIconImg, not through an "Url" getter as in
     * AiadNative.
     */
    public String iconImg;
    /**
     * Width and height are text, not int; nothing here checks that they hold digits.
     */
    public String iconWidth;
    public String iconHeight;
    public String linkUrl;
    public String videoUrl;
    /**
     * Video length is kept as text in whatever unit the data source supplies; the class does no
     * conversion.
     */
    public String videoTime;
    public String videoWidth;
    public String videoHeight;
    /**
     * No getter or setter here touches videoUrl, so the cache location and the remote URL are kept
     * apart and each must be set on its own.
     */
    public String localCacheUrl;

    public String getIconHeight() {
        return iconHeight;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getIconWidth() {
        return iconWidth;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLocalCacheUrl() {
        return localCacheUrl;
    }

    public String getTitle() {
        
        return title;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setIconHeight(String iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public void setIconWidth(String iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocalCacheUrl(String localCacheUrl) {
        this.localCacheUrl = localCacheUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }



    /**
     * Lists every field except localCacheUrl, so the cached location never appears in logs built
     * from this text.
     */
    @Override
    public String toString() {

        return StringHelper.appendAndBuild(StringHelper.of("AiadVideo [ placementId = ").append(getPlacementId())
                .append(",title = ").append(title)
                .append(",iconImg = ").append(iconImg)
                .append(",iconWidth = ").append(iconWidth)
                .append(",iconHeight = ").append(iconHeight)
                .append(",linkUrl = ").append(linkUrl)
                .append(",videoUrl = ").append(videoUrl)
                .append(",videoTime = ").append(videoTime)
                .append(",videoWidth = ").append(videoWidth)
                .append(",videoHeight = "), videoHeight, " ]");
    }
}
