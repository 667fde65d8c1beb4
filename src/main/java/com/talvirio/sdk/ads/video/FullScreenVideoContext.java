/*
 * Builds a BaseContext for full-screen video that reuses the parent context's app info alongside
 * an Android context.
 */
package com.talvirio.sdk.ads.video;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;

public class FullScreenVideoContext extends BaseContext {

    public FullScreenVideoContext(BaseContext baseContext,Context context) {
        super(baseContext,  context,baseContext.getAppInfo(),null);
    }
}
