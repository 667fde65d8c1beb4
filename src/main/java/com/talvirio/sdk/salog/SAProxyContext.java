/*
 * A child context that reuses its parent's app info and forwards each tracked log entity to its
 * own SAProxyManager, creating a new callback for every call.
 */
package com.talvirio.sdk.salog;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKSALogRequestEntity;

public class SAProxyContext extends BaseContext {

    public SAProxyManager saProxyManager = new SAProxyManager(this);

    public SAProxyContext(BaseContext parent, Context context) {
        super(parent, context, parent.getAppInfo(), null);
    }

    public void track(SDKSALogRequestEntity entity) {
        saProxyManager.track(entity, new SaCallback(this));
    }
}
