/*
 * Sends rewarded video server callbacks. Each call builds a fresh CallbackTask for the rewarded
 * context and executes it with the given entity, and the given ResponseCallback receives the
 * result.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.callback.CallbackTask;
import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;

/**
 * Sends rewarded video server callbacks.
 */
public class RewardedRequestManager extends BaseRequester<RewardedContext> {
    public RewardedRequestManager(RewardedContext context) {
        super(context);
    }

    public void sendServerCallback(SDKCallBackRequestEntity entity, ResponseCallback<SDKResponseEntity> callback) {
        execute(CallbackTask.create(context), entity, callback);
    }
}
