/*
 * Generic reply envelope. V is the payload type, fixed by the caller's TypeToken, so one class
 * serves every endpoint.
 */
package com.talvirio.sdk.entity;

/**
 * The server's reply envelope: {"errNum":0,"message":"...","responseData":{...}}.
 */
public class KSResponseEntity<V> extends KSBaseEntity {
    /**
     * Stays 0 when the reply has no errNum field.
     */
    public int errNum;
    public String message;
    public V responseData;

    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public V getResponseData() {
        return responseData;
    }

    public void setResponseData(V responseData) {
        this.responseData = responseData;
    }
}
