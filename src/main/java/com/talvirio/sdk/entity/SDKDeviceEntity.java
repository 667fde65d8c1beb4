/*
 * Device block sent with every request, filled field by field through setters and serialised as
 * JSON. Short names such as h, w, ppi, js, dpid, ifa, hwv and udid are the JSON keys as they
 * stand. No field has a getter, so the block is written and never read back here.
 */
package com.talvirio.sdk.entity;

/**
 * Device block of every request.
 */
public class SDKDeviceEntity extends KSBaseEntity {
    public String carrier;
    /**
     * The numeric fields are Integer, so any that is not set stays null and is left out of the
     * JSON instead of being sent as 0.
     */
    public Integer connectiontype;
    public Integer devicetype;
    /**
     * Identifier fields are plain strings; no format check happens when they are set.
     */
    public String dpid;
    public Integer h;
    public String hwv;
    public String ifa;
    public String imei;
    public Integer js;
    public String mac;
    public String make;
    public String model;
    public String os;
    public String osv;
    public Integer ppi;
    public String udid;
    public Integer w;

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setConnectiontype(Integer connectiontype) {
        this.connectiontype = connectiontype;
    }

    public void setDevicetype(Integer devicetype) {
        this.devicetype = devicetype;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setHwv(String hwv) {
        this.hwv = hwv;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setJs(Integer js) {
        this.js = js;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPpi(Integer ppi) {
        this.ppi = ppi;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setW(Integer w) {
        this.w = w;
    }
}
