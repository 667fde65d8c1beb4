/*
 * Abstract base for entity-typed background tasks that passes its context and token to BaseTask
 * and holds one extra string tag, set after construction through setTag.
 */
package com.talvirio.sdk.c.request;

import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSBaseEntity;

public abstract class EntityRequest<T extends KSBaseEntity, V extends KSBaseEntity> extends BaseTask<T, V> {
    public String tag2;

    public EntityRequest(BaseContext context, String token) {
        super(context, token);
    }


    public void setTag(String tag){
        this.tag2 = tag;
    }

}
