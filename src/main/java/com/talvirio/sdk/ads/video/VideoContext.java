/*
 * Builds a BaseContext for video ads from a parent context and its app info, and carries a public
 * video-init listener.
 */
package com.talvirio.sdk.ads.video;

import android.content.Context;

import com.talvirio.sdk.ads.listener.OnVideoInitListener;
import com.talvirio.sdk.common.context.BaseContext;

public class VideoContext extends BaseContext {

    public VideoContext(BaseContext baseContext,Context context) {
        super(baseContext,  context,baseContext.getAppInfo(),null);
    }

    public OnVideoInitListener videoInitListener;

}
