/*
 * Checks an interstitial or rewarded-video ad before showing it, finds the adapter registered
 * under the ad's network source name and logs a show event with the placement's current show
 * count. It then hands the ad to that adapter with a wrapper that relays playback events to the
 * caller's listener. Each failed check reports error code -1 with a short message when a listener
 * was given, and stops.
 */
package com.talvirio.sdk.mediation;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.other.FirebaseLog;

public class AdShowManager {
    public static AdShowManager instance;

    /**
     * Created lazily on the first call and kept as a single shared instance.
     */
    public static AdShowManager getInstance() {
        if (null == instance) {
            instance = new AdShowManager();
        }

        return instance;
    }

    /**
     * Interstitials need only a non-empty source name; the placement id is not checked here.
     */
    public void showInterstitial(InterstitialAd ad, OnInterstitialShowListener listener) {
        if (null == ad) {
            if (null != listener) {
                listener.onInterstitialError(-1, "ad source error");
            }
            return;
        }

        final String sourceName = ad.getNetworkSourceName();
        if (TextUtils.isEmpty(sourceName)) {
            if (null != listener) {
                listener.onInterstitialError(-1, "ad params error");
            }

            return;
        }

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(sourceName);
        if (null == adapter) {
            if (null != listener) {
                listener.onInterstitialError(-1, "not found adapter");
            }
            return;
        }

        String pid = ad.getPlacementId();
        String requestId = ad.getSourceId();
        String appId = ad.getAppId();
        int showCount = AdCache.getInstance().getShowCount(pid);
        // The show count is read before the adapter shows the ad.
        FirebaseLog.getInstance().trackSDKShowEvent(pid, requestId, appId, sourceName, showCount);
        // The wrapper always receives a non-null ad, which its click handler depends on.
        adapter.showInterstitialAd(ad, new InterstitialShowWrapper(this, listener, ad));
    }

    public void showRewardedVideo(RewardedVideoAd ad, OnRewardedVideoShowListener listener) {
        if (null == ad) {
            if (null != listener) {
                listener.onRewardedVideoError(-1, "ad source error");
            }
            return;
        }

        String pid = ad.getPlacementId();
        final String sourceName = ad.getNetworkSourceName();
        // Rewarded videos need both a placement id and a source name.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(sourceName)) {
            if (null != listener) {
                listener.onRewardedVideoError(-1, "ad params error");
            }

            return;
        }

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(sourceName);
        if (null == adapter) {
            if (null != listener) {
                listener.onRewardedVideoError(-1, "not found adapter");
            }
            return;
        }

        String requestId = ad.getSourceId();
        String appId = ad.getAppId();
        int showCount = AdCache.getInstance().getShowCount(pid);
        FirebaseLog.getInstance().trackSDKShowEvent(pid, requestId, appId, sourceName, showCount);
        adapter.showRewardedVideo(ad, new RewardedVideoShowWrapper(this, listener, ad));
    }
}
