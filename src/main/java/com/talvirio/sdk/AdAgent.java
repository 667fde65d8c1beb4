package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.cache.CacheStatusManager;
import com.talvirio.sdk.crazycache.config.AdConfigManager;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AiadInterstitial;
import com.talvirio.sdk.export.entity.AiadRewardedVideo;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;
import com.talvirio.sdk.log.ActionLogReporter;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.util.AppUtils;

import java.util.ArrayList;

/**
 * What Noxmobi forwards to: holds the main context built by init and routes each call to it, to
 * the ad cache or to the loggers.
 */
public class AdAgent {
    public final AdInitializer initializer;
    public MainContext mainContext;

    public AdAgent(AdInitializer initializer) {
        this.initializer = initializer;
    }

    /**
     * The app key and the app id (sent as the token) go with every request.
     */
    public void init(String appId, String appKey) {
        KSAppEntity app = new KSAppEntity();
        app.setAppkey(appKey);
        app.setToken(appId);
        mainContext = new MainContext(initializer.mainContext, app);
        initializer.fetchAdvertisingId(mainContext);
    }

    public boolean isSDKAvailable() {
        return mainContext != null && mainContext.isInit();
    }

    /**
     * Logs the click: the ad's click trackers and action log, then the SA event.
     */
    public void adClick(NoxAd ad) {
        if (ad == null) {
            return;
        }
        ActionLogReporter.getInstance().reportAction(2002, ad);
        SALogTracker.getInstance().trackAdClick(ad.getPlacementId());
    }

    /**
     * Logs the click and opens the ad's link.
     */
    public void adClick(NoxAd ad, OnAdClickOpenListener listener) {
        adClick(ad);
        AppUtils.openAdLink(initializer.mainContext, ad, listener);
    }

    /**
     * Logs the impression: the ad's impression trackers and action log, then the SA event.
     */
    public void adImpression(NoxAd ad) {
        if (ad == null) {
            return;
        }
        ActionLogReporter.getInstance().reportAction(2001, ad);
        SALogTracker.getInstance().trackAdImpression(ad.getPlacementId());
    }

    /**
     * Fetches again every placement config older than its update period.
     */
    public void checkAndUpdateAd() {
        for (String placementId : new ArrayList<>(AdPlacementManager.getInstance().placements.keySet())) {
            if (AdPlacementManager.getInstance().shouldUpdateConfig(placementId)) {
                AdConfigManager.getInstance().requestConfig(placementId, null);
            }
        }
    }

    /**
     * Drops the ads a feed placement holds.
     */
    public void clearFixedDataForFeed(String placementId) {
        AdCacheManager.getInstance().clearCache(placementId);
    }

    /**
     * Forgets the placement: its cached ads, its listeners and its fetch, so it can be fetched
     * again.
     */
    public void destroy(String placementId) {
        AdCacheManager.getInstance().clearCache(placementId);
        AdCacheManager.getInstance().removeWaitListener(placementId);
        CacheStatusManager.getInstance().clearFetching(placementId);
        if (mainContext != null) {
            mainContext.removeTemplateNativeListener(placementId);
            mainContext.removeBannerShowListener(placementId);
        }
    }

    /**
     * True when an ad of the placement is cached and its frequency cap allows showing one.
     */
    public boolean hasAvailableAdSource(String placementId) {
        if (mainContext == null || TextUtils.isEmpty(placementId)) {
            return false;
        }
        return AdCacheManager.getInstance().getPendingCount(placementId) > 0
                && AdPlacementManager.getInstance().isPlacementAvaiable(mainContext.getContext(), placementId);
    }

    public void waitAdCacheForSuccess(String placementId, OnWaitListener listener) {
        AdCacheManager.getInstance().setWaitListener(placementId, listener);
    }

    public void removeWaitAdCacheListener(String placementId) {
        AdCacheManager.getInstance().removeWaitListener(placementId);
    }

    public void registerBannerShowListener(String placementId, OnBannerShowListener listener) {
        mainContext.registerBannerShowListener(placementId, listener);
    }

    public void removeBannerShowListener(String placementId) {
        mainContext.removeBannerShowListener(placementId);
    }

    public void registerTemplateNativeStateListener(String placementId, OnNativeShowListener listener) {
        mainContext.registerTemplateNativeListener(placementId, listener);
    }

    public void removeTemplateNativeListener(String placementId) {
        mainContext.removeTemplateNativeListener(placementId);
    }

    public void setServerCallbackEnable(boolean enable, String customerPayload) {
        mainContext.getRewardedContext().setCallbackSupport(enable, customerPayload);
    }

    /**
     * The server host is a setting (SettingConstants.BASE_URL), so there is nothing to switch.
     */
    @Deprecated
    public void setTestHost(boolean testHost) {
    }

    public void showInterstitialAd(String placementId, OnInterstitialShowListener listener) {
        mainContext.showInterstitialAd(placementId, listener);
    }

    public void showRewardedVideoAd(String placementId, OnRewardedVideoShowListener listener) {
        mainContext.showRewardedVideoAd(placementId, listener);
    }

    @Deprecated
    public void showInterstitial(AiadInterstitial interstitial, OnInterstitialShowListener listener) {
        mainContext.showInterstitial(interstitial, interstitial.getPlacementId(), listener);
    }

    @Deprecated
    public void showRewardedVideo(AiadRewardedVideo rewardedVideo, OnRewardedVideoShowListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(rewardedVideo.getPlacementId());
        if (placement == null) {
            if (listener != null) {
                listener.onRewardedVideoError(-1, "placement not available");
            }
            return;
        }
        mainContext.showRewardedVideo(rewardedVideo, placement, listener);
    }

    @Deprecated
    public void showFullScreenVideo(String placementId, OnVideoShowListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {
            if (listener != null) {
                listener.onVideoError(-1, "placement not available");
            }
            return;
        }
        mainContext.showFullScreenVideo(placement, listener);
    }
}
