/*
 * Holds the display data for one native ad: title, description, icon, main image, click link and
 * rating, each with a getter and setter. The fields are also public, so they can be set directly.
 * A validity check asks the shared AdPlacementManager about this ad's ID, which comes from NoxAd.
 */
package com.talvirio.sdk.export.entity;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NoxAd;

import unnamed.StringHelper;

public class AiadNative extends NoxAd {
    public String title;
    public String iconUrl;
    public String desc;
    public String imageUrl;
    public String linkUrl;
    public float rating; //evaluate

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public float getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }


    /**
     * A null or empty ad ID returns false at once, without asking
     * AdPlacementManager.getInstance(); otherwise the answer comes entirely from isNativeAdValid
     * for that ID.
     */
    public boolean isAdValid() {
        if (TextUtils.isEmpty(getAdId()))
            return false;

        return AdPlacementManager.getInstance().isNativeAdValid(getAdId());
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Only placementId, title, imageUrl and linkUrl go into the text; iconUrl, desc and rating are
     * left out.
     */
    @Override
    public String toString() {
        return StringHelper.appendAndBuild(StringHelper.of(" AiadNative [ placementId = ").append(getPlacementId())
                .append(",title = ").append(title)
                .append(",imageUrl = ").append(imageUrl)
                .append(",linkUrl = "), linkUrl, " ]");
    }
}
