/*
 * Pairs a request type code with a url string, and turns JSON text into a typed KSResponseEntity
 * through JsonUtils and a Gson TypeToken.
 */
package com.talvirio.sdk.request;

import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

public class ApiRequest<V extends KSBaseEntity> {

    public int requestType;
    public String url;

    public ApiRequest(int requestType, String url) {
        this.requestType = requestType;
        this.url = url;
    }

    /**
     * Hands the text stored in url to JsonUtils.fromJson with the given TypeToken, so the generic
     * V is kept; any exception is printed and null is returned instead.
     */
    public KSResponseEntity<V> parseResponse(TypeToken<KSResponseEntity<V>> typeToken) {
        KSResponseEntity<V> responseEntity = null;
        try {
            responseEntity = JsonUtils.fromJson(url, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseEntity;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }
}
