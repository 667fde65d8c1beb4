/*
 * Callback handed to ActionLogManager for each single tracking-url report made through
 * ActionLogContext.actionLog(String); like ActionLogListener it only holds the owning context and
 * leaves success and failure responses unused.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class ActionLogTrackingListener implements ResponseCallback<SDKResponseEntity> {

    public final ActionLogContext context;

    public ActionLogTrackingListener(ActionLogContext context){
        this.context = context;
    }

    @Override
    public void onSuccess(DataResultModel<SDKResponseEntity> result) {

    }

    @Override
    public void onFailure(DataResultModel<SDKResponseEntity> responseEntity) {

    }

}
