/*
 * Fills a VideoAdEntity from a tracking event map by calling, for each entry, the setter whose
 * event name matches its key. It is a stateless static helper, so it can run at any point after
 * the entity exists, and it may be called again to overwrite points with a newer map.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.ads.entity.VideoAdEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Copies a video ad's VAST tracking events into its entity, one tracker list per event. Unknown
 * event names are ignored.
 */
public class EventLogger {
    public static void logTrackingEvents(VideoAdEntity entity, Map<String, ArrayList<String>> trackingEvents) {
        // A null entity or map makes the call a no-op, so callers may pass a reply's
        // trackingEvents without checking it first.
        if (entity == null || trackingEvents == null) {
            return;
        }
        // Map order doesn't matter: each key reaches one setter at most. An event absent from the
        // map leaves that point on the entity as it was.
        for (Map.Entry<String, ArrayList<String>> event : trackingEvents.entrySet()) {
            // A null url list is handed to the setter as it is.
            ArrayList<String> urls = event.getValue();
            // Matching is exact and case-sensitive; for example "Start" or "first_quartile" fall
            // to default and are dropped.
            switch (event.getKey()) {
                case "start": entity.setStartPoint(urls); break;
                case "firstQuartile": entity.setFirstQuartilePoint(urls); break;
                case "midpoint": entity.setMidPoint(urls); break;
                case "thirdQuartile": entity.setThirdQuartilePoint(urls); break;
                case "complete": entity.setCompletePoint(urls); break;
                case "mute": entity.setMutePoint(urls); break;
                case "unmute": entity.setUnmutePoint(urls); break;
                case "pause": entity.setPausePoint(urls); break;
                case "resume": entity.setResumePoint(urls); break;
                case "rewind": entity.setRewindPoint(urls); break;
                case "skip": entity.setSkipPoint(urls); break;
                case "expand": entity.setExpandPoint(urls); break;
                case "fullscreen": entity.setFullscreenPoint(urls); break;
                case "collapse": entity.setCollapsePoint(urls); break;
                case "creativeView": entity.setCreativeViewPoint(urls); break;
                case "acceptInvitation": entity.setAcceptInvitationPoint(urls); break;
                case "close": entity.setClosePoint(urls); break;
                case "engagedView": entity.setEngagedViewPoint(urls); break;
                default: break;
            }
        }
    }
}
