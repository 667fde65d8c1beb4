/*
 * Builds analytics events for ad clicks, requests, impressions and video actions and hands them to
 * a proxy context for sending. Each public track method fills a property map and calls trackEvent.
 * trackEvent adds the app key and token from the stored context, along with fixed version, package
 * and product fields. setContext must be called before tracking, because building the entity reads
 * that context. Exceptions raised inside the public methods are caught and dropped, so a tracking
 * failure does not reach the caller.
 */
package com.talvirio.sdk.salog;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

import java.util.HashMap;
import java.util.List;

public class SALogTracker {

    public BaseContext context;

    public static SALogTracker instance;

    /**
     * Lazily creates the shared tracker on the first call and returns that same object on later
     * calls.
     */
    public static SALogTracker getInstance() {
        if (instance == null) {
            instance = new SALogTracker();
        }
        return instance;
    }

    /**
     * A null map is replaced with an empty one. Otherwise the caller's own map is modified in
     * place, because the fixed keys are put into it.
     */
    private void trackEvent(String eventName, HashMap<String, Object> properties) {
        SDKSALogRequestEntity entity = buildBaseEntity();
        if (properties == null) {
            properties = new HashMap<>();
        }

        // These three keys overwrite any caller-supplied value stored under the same name.
        properties.put("version", "2.5.8");
        properties.put("application_package", context.getContext().getPackageName());
        properties.put("product", "NoxmobiSDK");

        entity.setEventName(eventName);
        entity.setProperties(properties);

        // The proxy context is looked up by name on every event. If none is registered, the event
        // is dropped without notice.
        SAProxyContext mContext = (SAProxyContext) ContextProxy.getNoxContext("aiad_sa_proxy_context");
        if (mContext != null) {
            mContext.track(entity);
        }

    }

    /**
     * Reads the app key and token from the context given to setContext. A null context makes this
     * throw, and the public track methods swallow that exception.
     */
    private SDKSALogRequestEntity buildBaseEntity() {
        SDKSALogRequestEntity entity = new SDKSALogRequestEntity();
        entity.setAppKey(context.getAppInfo().getAppkey());
        entity.setToken(context.getAppInfo().getToken());
        return entity;

    }

    public void setContext(BaseContext context) {
        this.context = context;
    }

    public void trackAdClick(String placementId) {
        try {
            PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);
            HashMap<String, Object> map = new HashMap<>();
            map.put("placement_id", placementId);
            // When AdPlacementManager does not know the placement, the ad type is sent as -1.
            map.put("sdk_ad_type", placementEntity == null ? -1 : placementEntity.getAdType());
            trackEvent("ad_sdk_click", map);
        } catch (Exception ex) {

        }

    }

    public void trackAdRequest(String placementId, String requestResult) {
        try {
            PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);

            HashMap<String, Object> map = new HashMap<>();
            map.put("ad_request_result", requestResult);
            map.put("placement_id", placementId);
            map.put("sdk_ad_type", placementEntity == null ? -1 : placementEntity.getAdType());
            trackEvent("ad_sdk_request", map);
        } catch (Exception ex) {

        }

    }

    /**
     * Sends one request event per id, all carrying the same result; a null or empty list sends
     * nothing. Because trackAdRequest catches its own exceptions, one failing id does not stop the
     * loop.
     */
    public void trackAdRequests(List<String> placementIds, String requestResult) {
        try {
            if (placementIds == null || placementIds.size() == 0) {
                return;
            }

            for (String id : placementIds) {
                trackAdRequest(id, requestResult);
            }
        } catch (Exception ex) {

        }

    }

    public void trackAdImpression(String placementId) {
        try {
            PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);

            HashMap<String, Object> map = new HashMap<>();
            map.put("placement_id", placementId);
            map.put("sdk_ad_type", placementEntity == null ? -1 : placementEntity.getAdType());
            trackEvent("ad_sdk_impression", map);
        } catch (Exception ex) {

        }
    }

    /**
     * Unlike the other events, this one does no placement lookup, so no sdk_ad_type property is
     * sent.
     */
    public void trackVideoEvent(String placementId, String action) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("placement_id", placementId);
            map.put("video_action", action);
            trackEvent("ad_sdk_video_event", map);
        } catch (Exception ex) {

        }
    }
}
