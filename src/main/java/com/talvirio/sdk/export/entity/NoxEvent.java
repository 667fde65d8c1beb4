package com.talvirio.sdk.export.entity;

/**
 * Result of a request: code 0 is success, any other code a failure with its message.
 */
public class NoxEvent {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
