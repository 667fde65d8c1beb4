/*
 * Callback handed to ActionLogManager for each typed action-log report made through
 * ActionLogContext.actionLog(int, entity); it keeps the owning context, and both callbacks leave
 * the response unused.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.entity.SDKResponseEntity;

public class ActionLogListener implements ResponseCallback<SDKResponseEntity> {

    public final ActionLogContext context;

    public ActionLogListener(ActionLogContext context){
        this.context = context;
    }

    @Override
    public void onSuccess(DataResultModel<SDKResponseEntity> result) {

    }

    @Override
    public void onFailure(DataResultModel<SDKResponseEntity> responseEntity) {

    }

}
