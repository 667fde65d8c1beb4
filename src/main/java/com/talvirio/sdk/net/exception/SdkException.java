package com.talvirio.sdk.net.exception;

/**
 * Checked failure of an SDK operation, such as too many redirects when opening a click.
 */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
