/*
 * Rewarded video server callback body: app key and token, placement, transaction and user ids,
 * plus a nested action log entity carried whole as a JSON object.
 */
package com.talvirio.sdk.entity;

/**
 * Rewarded video server callback.
 */
public class SDKCallBackRequestEntity extends KSBaseEntity {
    public String appkey;
    public String token;
    public String placementId;
    public String transId;
    public String userId;
    /**
     * Embeds the full action log entity, with its own device, user and app blocks, not just its
     * ids.
     */
    public SDKActionLogRequestEntity sdkActionLogRequestEntity;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSdkActionLogRequestEntity(SDKActionLogRequestEntity sdkActionLogRequestEntity) {
        this.sdkActionLogRequestEntity = sdkActionLogRequestEntity;
    }
}
