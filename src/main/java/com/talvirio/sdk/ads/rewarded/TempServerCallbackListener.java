/*
 * Logs whether a full-screen video server callback request succeeded, under RewardedContext's tag;
 * the held context and the reply's content are not used.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.util.LogUtils;

/**
 * Reply of a full-screen video server callback; its content is not used.
 */
public class TempServerCallbackListener implements ResponseCallback<SDKResponseEntity> {
    public final RewardedContext context;

    public TempServerCallbackListener(RewardedContext context) {
        this.context = context;
    }

    @Override
    public void onSuccess(DataResultModel<SDKResponseEntity> result) {
        LogUtils.logDebug(RewardedContext.TAG, "server callback sent");
    }

    @Override
    public void onFailure(DataResultModel<SDKResponseEntity> result) {
        // Only the result's error number is logged, so result must not be null here.
        LogUtils.logDebug(RewardedContext.TAG, "server callback failed:" + result.getErrNum());
    }
}
