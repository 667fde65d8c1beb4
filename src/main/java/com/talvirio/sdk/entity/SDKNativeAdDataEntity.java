package com.talvirio.sdk.entity;

/**
 * Extra text of a native ad; type 2 is the description, 3 the rating.
 */
public class SDKNativeAdDataEntity extends KSBaseEntity {
    public int type;
    public String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
