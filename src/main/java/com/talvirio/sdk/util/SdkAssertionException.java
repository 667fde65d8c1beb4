package com.talvirio.sdk.util;

/**
 * Thrown on the main thread in debug builds when an SDK invariant is broken.
 */
public class SdkAssertionException extends RuntimeException {
    public SdkAssertionException(String message) {
        super(message);
    }
}
