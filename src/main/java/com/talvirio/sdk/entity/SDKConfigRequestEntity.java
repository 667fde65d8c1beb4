package com.talvirio.sdk.entity;

/**
 * Config request for one placement.
 */
public class SDKConfigRequestEntity extends SDKRequestEntity {
    public Integer m;

    public void setM(Integer m) {
        this.m = m;
    }
}
