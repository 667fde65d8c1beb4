/*
 * Serializable holder for the request settings of one placement: its id, ad size, native type and
 * ad type, read and written through plain getters and setters.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.export.entity.AdSize;

import java.io.Serializable;

public class ConfigRequestTempEntity implements Serializable {

    public String placementId;
    public AdSize adSize;
    /**
     * Boxed Integer fields start as null, so unboxing an unset type into an int throws
     * NullPointerException.
     */
    public Integer nativeType;
    public Integer adType;

    public AdSize getAdSize() {
        return adSize;
    }

    public Integer getAdType() {
        return adType;
    }

    public Integer getNativeType() {
        return nativeType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setNativeType(Integer nativeType) {
        this.nativeType = nativeType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
