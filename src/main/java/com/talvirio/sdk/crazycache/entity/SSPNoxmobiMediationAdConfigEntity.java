/*
 * Serializable mediation policy: a policy code, request timing, retry count and interval values, a
 * concurrency cap, and a high and a low request pool of ad units. It holds only getters and
 * setters; callers decide how the values are used.
 */
package com.talvirio.sdk.crazycache.entity;

import java.io.Serializable;

public class SSPNoxmobiMediationAdConfigEntity implements Serializable {

    /**
     * An explicit serialVersionUID pins the version of the serialized form.
     */
    public static final long serialVersionUID = 8681620352556944951L;

    public String policyCode;
    /**
     * The four numeric settings default to 0, so an object built without them reads 0 rather than
     * null.
     */
    public Integer requestTiming = 0;
    public Integer retryTime = 0;
    public Integer retryInterval = 0;
    public Integer maxConcurrent = 0;

    /**
     * Unlike the numbers, both pools start as null, so the results of getHighRequestPool and
     * getLowRequestPool need a null check before use.
     */
    public SSPMediationAdRequestPoolEntity highRequestPool;
    public SSPMediationAdRequestPoolEntity lowRequestPool;

    public SSPMediationAdRequestPoolEntity getHighRequestPool() {
        return highRequestPool;
    }

    public SSPMediationAdRequestPoolEntity getLowRequestPool() {
        return lowRequestPool;
    }

    public Integer getMaxConcurrent() {
        return maxConcurrent;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public Integer getRequestTiming() {
        return requestTiming;
    }

    public Integer getRetryInterval() {
        return retryInterval;
    }

    public Integer getRetryTime() {
        return retryTime;
    }

    public void setHighRequestPool(SSPMediationAdRequestPoolEntity highRequestPool) {
        this.highRequestPool = highRequestPool;
    }

    public void setLowRequestPool(SSPMediationAdRequestPoolEntity lowRequestPool) {
        this.lowRequestPool = lowRequestPool;
    }

    public void setMaxConcurrent(Integer maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    public void setPolicyCode(String policyCode) {
        this.policyCode = policyCode;
    }

    public void setRequestTiming(Integer requestTiming) {
        this.requestTiming = requestTiming;
    }

    public void setRetryInterval(Integer retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setRetryTime(Integer retryTime) {
        this.retryTime = retryTime;
    }
}
