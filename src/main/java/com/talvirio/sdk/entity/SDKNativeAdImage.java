package com.talvirio.sdk.entity;

/**
 * Image of a native ad; type 1 is the icon.
 */
public class SDKNativeAdImage extends KSBaseEntity {
    public Integer type;
    public String url;
    public Integer w;
    public Integer h;

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getW() {
        return w;
    }

    public Integer getH() {
        return h;
    }
}
