/*
 * One SA event body: app key, token, event name and a free-form properties map.
 */
package com.talvirio.sdk.entity;

import java.util.HashMap;

/**
 * One SA event with its properties.
 */
public class SDKSALogRequestEntity extends KSBaseEntity {
    public String appKey;
    public String token;
    public String eventName;
    /**
     * Values are declared as Object, so Gson serialises each one by its runtime type.
     */
    public HashMap<String, Object> properties;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setProperties(HashMap<String, Object> properties) {
        this.properties = properties;
    }
}
