/*
 * Serializable settings for one ad request pool: a cache size, a concurrency number and the list
 * of ad units to request.
 */
package com.talvirio.sdk.crazycache.entity;

import com.talvirio.sdk.entity.AdUnitEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPMediationAdRequestPoolEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable as long as the fields stay
     * compatible.
     */
    public static final long serialVersionUID = -6136229692888150964L;
    public Integer cacheSize = 0;
    public Integer concurrentNum = 0;
    /**
     * Both counts default to 0 and the list to empty, but the setters accept null.
     */
    public ArrayList<AdUnitEntity> adRequestSettings = new ArrayList<>();

    public ArrayList<AdUnitEntity> getAdRequestSettings() {
        return adRequestSettings;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public Integer getConcurrentNum() {
        return concurrentNum;
    }

    public void setAdRequestSettings(ArrayList<AdUnitEntity> adRequestSettings) {
        this.adRequestSettings = adRequestSettings;
    }

    public void setCacheSize(Integer cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setConcurrentNum(Integer concurrentNum) {
        this.concurrentNum = concurrentNum;
    }
}
