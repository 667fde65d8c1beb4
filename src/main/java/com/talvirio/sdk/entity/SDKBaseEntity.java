/*
 * Common request body: the SDK version plus nested device, user and app blocks, each serialised as
 * its own JSON object under device, userInfo and appInfo.
 */
package com.talvirio.sdk.entity;

/**
 * Fields every SDK request carries: SDK version, device, user and app.
 */
public class SDKBaseEntity extends KSBaseEntity {
    public String ver;
    public SDKDeviceEntity device;
    public KSUserEntity userInfo;
    public SDKAppEntity appInfo;

    /**
     * ver is the SDK version; the app's own version name sits in appInfo.
     */
    public void setVer(String ver) {
        this.ver = ver;
    }

    public SDKDeviceEntity getDevice() {
        return device;
    }

    public void setDevice(SDKDeviceEntity device) {
        this.device = device;
    }

    public KSUserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(KSUserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public SDKAppEntity getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(SDKAppEntity appInfo) {
        this.appInfo = appInfo;
    }
}
