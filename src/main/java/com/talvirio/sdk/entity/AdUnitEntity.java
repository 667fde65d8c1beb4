/*
 * Holds one ad network unit's settings: its ids, source, API key, network app id, sort position,
 * loop counts, timeout, type, cache-pool flag and concurrency, as public fields with plain getters
 * and setters. clone gives a separate entity with the same field values, so a caller can change
 * the copy's fields without touching the original.
 */
package com.talvirio.sdk.entity;

public class AdUnitEntity extends KSBaseEntity implements Cloneable {

    public String adUnitId;
    public String adSource;
    public String apiKey;
    public String sourceId;
    public String networkAppId;
    /**
     * Unset entities start with sortPosition 0, loopTime 1, timeout 0, type 0, cachePoolFlag 1,
     * concurrentNum 0, adUnitType 0 and totalLoopTime 1.
     */
    public int sortPosition = 0;
    /**
     * The boxed Integer fields accept null through their setters, unlike the int fields; a null
     * then reaches callers of the getters, and unboxing it throws NullPointerException.
     */
    public Integer loopTime = 1;
    public Integer timeout = 0;
    public int type = 0;
    public int cachePoolFlag = 1;
    /**
     * No initializer, so it is 0 until setConcurrentNum is called.
     */
    public int concurrentNum;

    public Integer adUnitType = 0;
    
	/**
     * The total number of cycles of the adunit
     */
    public Integer totalLoopTime = 1;

    @Override
    public Object clone() {
        AdUnitEntity adUnitEntity = null;
        try {
            // Delegates to the superclass clone and casts the result back to AdUnitEntity.
            adUnitEntity = (AdUnitEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the stack trace is printed and null is returned, so
            // callers must be ready for a null copy.
            e.printStackTrace();
        }
        return adUnitEntity;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Integer getAdUnitType() {
        return adUnitType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public int getCachePoolFlag() {
        return cachePoolFlag;
    }

    public int getConcurrentNum() {
        return concurrentNum;
    }

    public Integer getLoopTime() {
        return loopTime;
    }

    public String getNetworkAppId() {
        return networkAppId;
    }

    public int getSortPosition() {
        return sortPosition;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Integer getTotalLoopTime() {
		return totalLoopTime;
	}

	public int getType() {
        return type;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnitType(Integer adUnitType) {
        this.adUnitType = adUnitType;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setCachePoolFlag(int cachePoolFlag) {
        this.cachePoolFlag = cachePoolFlag;
    }

    public void setConcurrentNum(int concurrentNum) {
        this.concurrentNum = concurrentNum;
    }

    public void setLoopTime(Integer loopTime) {
        this.loopTime = loopTime;
    }

    public void setNetworkAppId(String networkAppId) {
        this.networkAppId = networkAppId;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setTotalLoopTime(Integer totalLoopTime) {
		this.totalLoopTime = totalLoopTime;
	}

	public void setType(int type) {
        this.type = type;
    }
}
