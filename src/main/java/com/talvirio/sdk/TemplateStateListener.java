/*
 * Forwards template native ad events for one placement id to the template listener that
 * MainContext holds for that placement. Click, impression and error events are passed on only when
 * such a listener is registered. Load failures and errors are also written to the debug log along
 * with the agent's native round counters.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.util.LogUtils;

public class TemplateStateListener implements OnNativeTemplateStateListener {

    public final String placementId;

    public final AdFetcherAgent agent;

    public TemplateStateListener(AdFetcherAgent agent, String placementId) {
        this.agent = agent;
        this.placementId = placementId;
    }

    @Override
    public void onTemplateLoadFailed() {
        // This only logs; unlike onTemplateError, the failure is not passed to the placement's
        // template listener.
        LogUtils.logDebug("NoxmobiAdFetcherAgent","load multi adapter template failed----anotherRunTime:" + agent.anotherRunTime + "----noxmbiFinish:" + agent.noxmbiFinish);
    }

    @Override
    public void onTemplateClick() {
        // The listener is looked up on each event, so one registered after this object was created
        // still receives the event.
        if (agent.mMainContext.getTemplateNativeListener(placementId) != null) {
            agent.mMainContext.getTemplateNativeListener(placementId).onTemplateClick();
        }
    }

    @Override
    public void onTemplateImpression() {
        if (agent.mMainContext.getTemplateNativeListener(placementId) != null) {
            agent.mMainContext.getTemplateNativeListener(placementId).onTemplateImpression();
        }
    }

    @Override
    public void onTemplateError(int code, String message) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent","load multi adapter template error----anotherRunTime:" + agent.anotherRunTime + "----noxmbiFinish:" + agent.noxmbiFinish);
        if (agent.mMainContext.getTemplateNativeListener(placementId) != null) {
            agent.mMainContext.getTemplateNativeListener(placementId).onTemplateError(code, message);
        }
    }


}
