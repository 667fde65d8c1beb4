/*
 * Acts as the process-wide front door through which the host app reaches the SDK. getInstance
 * lazily creates one shared object. init builds an AdAgent from the Context via AdInitializer and
 * passes it the app id and key. Most other methods forward to that agent, and while the agent is
 * still null they return without effect or return false, so calls made before init are lost
 * silently. Listener registration and removal, checkAndUpdateAd and setTestHost also swallow any
 * exception the agent throws. Options are held apart from the agent and can be set before or after
 * init.
 */
package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.configration.NoxmobiOptions;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.export.entity.AiadInterstitial;
import com.talvirio.sdk.export.entity.AiadRewardedVideo;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;

public class Noxmobi {
    public static Noxmobi instance;

    public static Noxmobi getInstance() {
        if (instance == null)
            instance = new Noxmobi();
        return instance;
    }

    /**
     * Null until init runs; every forwarding method's null check relies on this.
     */
    public AdAgent agent = null;
    public NoxmobiOptions options;

    public void adClick(NoxAd nativeAd) {
        if (this.agent == null)
            return;
        this.agent.adClick(nativeAd);
    }

    /**
     * Same as the single-argument form, but it also hands the agent a listener for the click-open
     * step.
     */
    public void adClick(NoxAd nativeAd, OnAdClickOpenListener onAdClickOpenListener) {
        if (this.agent == null)
            return;
        this.agent.adClick(nativeAd, onAdClickOpenListener);
    }

    public void adImpression(NoxAd nativeAd) {
        if (this.agent == null)
            return;
        this.agent.adImpression(nativeAd);
    }

    public void checkAndUpdateAd() {
        // Any exception from the agent is dropped here, so the caller cannot tell whether the
        // update succeeded.
        try {
            if (this.agent == null)
                return;
            this.agent.checkAndUpdateAd();
        } catch (Exception ignored) {
        }
    }

    public void clearFixedDataForFeed(String str) {
        if (this.agent == null)
            return;
        this.agent.clearFixedDataForFeed(str);
    }

    public void destory(String str) {
        if (this.agent == null)
            return;
        this.agent.destroy(str);
    }

    @Deprecated
    public AdAgent getTalvirioAgent() {
        return this.agent;
    }


    public NoxmobiOptions getNoxmobiOptions() {
        // With no options set, this builds a fresh default from NoxmobiOptions.Builder on each
        // call and never stores it, so changes made to the returned object are not kept; only
        // setNoxmobiOptions makes options persist.
        if (this.options == null)
            return new NoxmobiOptions.Builder().build();
        return this.options;
    }

    public boolean hasAvailableAdSource(String str) {
        // Before init this reports false rather than failing, so a false result can mean either no
        // source or no agent yet.
        if (this.agent == null)
            return false;
        return this.agent.hasAvailableAdSource(str);
    }

    /**
     * Each call replaces the agent with the one from AdInitializer.createAgent, so init must run
     * before any other call here has an effect. The context is passed on without a null check.
     */
    public void init(Context context, String appId, String appKey) {
        this.agent = AdInitializer.createAgent(context);
        this.agent.init(appId, appKey);
    }

    /**
     * check sdk is work
     */
    public boolean isSDKAvailable() {
        // False until init has created an agent.
        if (this.agent == null)
            return false;
        return this.agent.isSDKAvailable();
    }

    /**
     * A listener registered before init is dropped without notice, so registration has to follow
     * init.
     */
    public void registerBannerShowListener(String str, OnBannerShowListener onBannerShowListener) {
        try {
            if (this.agent != null)
                this.agent.registerBannerShowListener(str, onBannerShowListener);
        } catch (Exception ignored) {
        }
    }

    public void registerTemplateNativeStateListener(String str, OnNativeShowListener onNativeShowListener) {
        try {
            if (this.agent != null)
                this.agent.registerTemplateNativeStateListener(str, onNativeShowListener);
        } catch (Exception ignored) {
        }
    }

    public void removeBannerShowListener(String str) {
        try {
            if (this.agent != null)
                this.agent.removeBannerShowListener(str);
        } catch (Exception e) {
        }
    }

    public void removeTemplateNativeListener(String str) {
        try {
            if (this.agent != null)
                this.agent.removeTemplateNativeListener(str);
        } catch (Exception ignored) {
        }
    }

    public void removeWaitAdCacheListener(String str) {
        try {
            if (this.agent != null)
                this.agent.removeWaitAdCacheListener(str);
        } catch (Exception ignored) {
        }
    }

    public void setNoxmobiOptions(NoxmobiOptions options) {
        // Stored as given; passing null makes getNoxmobiOptions fall back to a fresh default
        // again.
        this.options = options;
    }

    public void setServerCallbackEnable(boolean z, String str) {
        if (this.agent == null)
            return;
        this.agent.setServerCallbackEnable(z, str);
    }

    @Deprecated
    public void setTestHost(boolean z) {
        try {
            if (this.agent != null)
                this.agent.setTestHost(z);
        } catch (Exception ignored) {
        }
    }

    /**
     * @param str PlacementId
     * @param onVideoShowListener videoShowListener
     * @deprecated
     */
    @Deprecated
    public void showFullScreenVideo(String str, OnVideoShowListener onVideoShowListener) {
        if (this.agent == null)
            return;
        this.agent.showFullScreenVideo(str, onVideoShowListener);
    }

    @Deprecated
    public void showInterstitial(AiadInterstitial aiadInterstitial, OnInterstitialShowListener onInterstitialShowListener) {
        if (this.agent == null)
            return;
        this.agent.showInterstitial(aiadInterstitial, onInterstitialShowListener);
    }

    public void showInterstitialAd(String str, OnInterstitialShowListener onInterstitialShowListener) {
        if (this.agent == null)
            return;
        this.agent.showInterstitialAd(str, onInterstitialShowListener);
    }

    @Deprecated
    public void showRewardedVideo(AiadRewardedVideo aiadRewardedVideo, OnRewardedVideoShowListener onRewardedVideoShowListener) {
        if (this.agent == null)
            return;
        this.agent.showRewardedVideo(aiadRewardedVideo, onRewardedVideoShowListener);
    }

    public void showRewardedVideoAd(String str, OnRewardedVideoShowListener onRewardedVideoShowListener) {
        if (this.agent == null)
            return;
        this.agent.showRewardedVideoAd(str, onRewardedVideoShowListener);
    }

    /**
     * Before init the OnWaitListener is never called, so a caller waiting on it would wait
     * forever.
     */
    public void waitAdCacheForSuccess(String str, OnWaitListener onWaitListener) {
        if (this.agent == null)
            return;
        this.agent.waitAdCacheForSuccess(str, onWaitListener);
    }
}
