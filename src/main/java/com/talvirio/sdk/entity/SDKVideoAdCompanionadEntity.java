/*
 * Companion image of a video ad read from JSON: size, image url, click target and creativeView
 * tracker urls.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

/**
 * Companion image of a video ad: the icon or an end card.
 */
public class SDKVideoAdCompanionadEntity extends KSBaseEntity {
    /**
     * width and height are strings as sent by the server; callers must parse them to numbers
     * themselves.
     */
    public String width;
    public String height;
    public String imgUrl;
    public String companionClickThrough;
    public ArrayList<String> creativeViewTrackingEvent;

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCompanionClickThrough() {
        return companionClickThrough;
    }

    public ArrayList<String> getCreativeViewTrackingEvent() {
        return creativeViewTrackingEvent;
    }
}
