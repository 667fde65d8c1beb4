package com.talvirio.sdk.log.mediationlog;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;

/**
 * Child context for mediation action logs; shares its parent's app info.
 */
public class MediationActionLogContext extends BaseContext {
    public MediationActionLogContext(BaseContext parentContext, Context context) {
        super(parentContext, context);
    }
}
