/*
 * Forwards banner show events (error, impression, click) to the AdBannerListener that the shared
 * AdFetcherAgent holds when each event fires. The listener is read from the agent on every call
 * rather than captured at construction, so a listener set or cleared on the agent later still
 * takes effect, and a null listener drops the event without notice.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.export.listener.AdBannerListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;

public class BannerShowListenerAdapter implements OnBannerShowListener {
    public final AdFetcherAgent agent;

    public BannerShowListenerAdapter(AdFetcherAgent adFetcherAgent) {
        this.agent = adFetcherAgent;
    }

    @Override
    public void onBannerError(int i, String str) {
        AdBannerListener listener = this.agent.mBannerListener;
        if (listener != null) {
            listener.onAdError(i, str);
        }
    }

    @Override
    public void onBannerImpression() {
        AdBannerListener listener = this.agent.mBannerListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public void onBannerClick() {
        AdBannerListener listener = this.agent.mBannerListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
