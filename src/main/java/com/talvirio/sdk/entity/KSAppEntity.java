package com.talvirio.sdk.entity;

/**
 * The host app's key and token given to init, and the advertising id once fetched.
 */
public class KSAppEntity extends KSBaseEntity {
    public String appkey;
    public String token;
    public String gaid;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }
}
