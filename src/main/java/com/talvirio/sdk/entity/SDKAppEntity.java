package com.talvirio.sdk.entity;

/**
 * App block of every request: package, label and version name.
 */
public class SDKAppEntity extends KSBaseEntity {
    public String bundle;
    public String name;
    public String ver;

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
