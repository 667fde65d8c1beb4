/*
 * Completion signal for a placement config request: success or failure, with no data.
 */
package com.talvirio.sdk.crazycache.config;

public interface ConfigCallback {
    void onSuccess();
    void onFailure();
}
