package com.talvirio.sdk.log;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;

/**This class exposure action logs of ads with [Context] */

public class ActionLogContext extends BaseContext {

    public ActionLogManager manager;

    public ActionLogContext(final BaseContext parent, Context context){
        // Shares the parent's app info instead of building its own, so this context reports under
        // the same app as its parent.
        super(parent, context, parent.getAppInfo(), null);

        // Created after super so the manager receives a fully built context.
        manager = new ActionLogManager(this);

    }

    /**
     * Report a user action on an ad.
     *
     * @param type
     *         the action of event
     *
     */
    public void actionLog(int type, SDKActionLogRequestEntity entity){

        // A new listener is made per call; it ignores both success and failure.
        manager.actionLog(type, entity, new ActionLogListener(this));

    }

    /**
     * Report a single tracking url.
     */
    public void actionLog(String url){

        manager.actionLog(url, new ActionLogTrackingListener(this));

    }

}
