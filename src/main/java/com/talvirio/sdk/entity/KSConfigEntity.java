/*
 * Per-placement display settings read from JSON. The class has getters only, so values come in
 * through deserialisation.
 */
package com.talvirio.sdk.entity;

/**
 * Per-placement display settings.
 */
public class KSConfigEntity extends KSBaseEntity {
    public String placementId;
    /**
     * Integer wrappers let an absent JSON field stay null rather than 0, so readers must check for
     * null before unboxing.
     */
    public Integer adClosable;
    public Integer daysKeepInUninstall;
    public Integer redirectMax;
    public Integer adClosingTime;
    public String page404;
    public String page500;

    public String getPlacementId() {
        return placementId;
    }

    public Integer getAdClosable() {
        return adClosable;
    }

    public Integer getDaysKeepInUninstall() {
        return daysKeepInUninstall;
    }

    public Integer getRedirectMax() {
        return redirectMax;
    }

    public Integer getAdClosingTime() {
        return adClosingTime;
    }

    public String getPage404() {
        return page404;
    }

    public String getPage500() {
        return page500;
    }
}
