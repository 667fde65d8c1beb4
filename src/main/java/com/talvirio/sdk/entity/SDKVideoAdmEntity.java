/*
 * Video ad read from JSON and shared by the interstitial and video replies. It holds the title,
 * duration, media file and its size as strings, the click target and click trackers, impression
 * trackers, companion images and a map of tracking events.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Video ad of an interstitial reply; trackingEvents maps a VAST event name to its tracker urls.
 */
public class SDKVideoAdmEntity extends KSBaseEntity {
    public String adTitle;
    public String duration;
    public String mediaFile;
    public String mediaFileWidth;
    public String mediaFileHeight;
    public String clickThrough;
    /**
     * A single clickTracking url and a clickTrackings list both exist; they are read from separate
     * keys, and either may be null.
     */
    public String clickTracking;
    public ArrayList<String> clickTrackings;
    public String impression;
    public ArrayList<String> imptrackers;
    public ArrayList<SDKVideoAdCompanionadEntity> companionads;
    /**
     * Its type matches what EventLogger.logTrackingEvents takes, a map from event name to url
     * list.
     */
    public HashMap<String, ArrayList<String>> trackingEvents;

    public String getAdTitle() {
        return adTitle;
    }

    public String getDuration() {
        return duration;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public String getMediaFileWidth() {
        return mediaFileWidth;
    }

    public String getMediaFileHeight() {
        return mediaFileHeight;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public String getClickTracking() {
        return clickTracking;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public String getImpression() {
        return impression;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public ArrayList<SDKVideoAdCompanionadEntity> getCompanionads() {
        return companionads;
    }

    public HashMap<String, ArrayList<String>> getTrackingEvents() {
        return trackingEvents;
    }
}
