/*
 * Adapts the generic response callback to one placement. It carries the placement id and the
 * caller's ConfigCallback, and forwards each outcome to the ConfigRequestContext: on success with
 * the id and the result, on failure with only the callback.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.response.DataResultModel;

/**
 * Hands a config reply for one placement back to its context.
 */
public class ConfigResponseCallback implements ResponseCallback<PlacementEntity> {
    public final ConfigRequestContext context;
    public final String placementId;
    public final ConfigCallback callback;

    public ConfigResponseCallback(ConfigRequestContext context, String placementId, ConfigCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(DataResultModel<PlacementEntity> result) {
        context.onSuccess(placementId, result, callback);
    }

    @Override
    public void onFailure(DataResultModel<PlacementEntity> result) {
        // Neither the failure result nor the placement id is passed on.
        context.onFailed(callback);
    }
}
