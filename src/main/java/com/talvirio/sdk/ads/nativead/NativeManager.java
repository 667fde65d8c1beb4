/*
 * Sends native ad requests for a NativeContext. Each call creates a new NativeAdTask for the
 * native ad endpoint, logs the placement ids, and passes the task, request entity and callback to
 * the inherited execute.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.core.callback.ResponseCallback;

import unnamed.StringHelper;

public class NativeManager extends BaseRequester<NativeContext> {

    public NativeManager(NativeContext context) {
        super(context);
    }

    public void requestNativeAds(SDKRequestEntity entity, ResponseCallback<SDKNativeAdResponseEntity> callback) {
        // A new task is made per request, so tasks are never reused across calls.
        NativeAdTask task = NativeAdTask.create(context);

        LogUtils.logDebug("NativeManager", StringHelper.builder("placements size ---")
                .append(entity.getPlacementIds())
                .toString());
        execute(task, entity, callback);
    }
}
