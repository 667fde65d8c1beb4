package com.talvirio.sdk.entity;

import java.io.Serializable;

/**
 * Base of every request and response entity; sent and read as JSON.
 */
public class KSBaseEntity implements Serializable {
    public String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
