/*
 * One entry of the popular game list read from JSON: logo url, display name and an install package
 * url.
 */
package com.talvirio.sdk.entity;

/**
 * One popular game.
 */
public class PopularGameEntity extends KSBaseEntity {
    public String logoUrl;
    public String name;
    public String installApkUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getInstallApkUrl() {
        return installApkUrl;
    }
}
