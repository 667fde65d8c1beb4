/*
 * Connects the SDK's mediation layer to Google Mobile Ads for interstitial, rewarded, full-screen,
 * banner and native ads. Each load method builds an AdMob request from the placement and ad unit
 * settings, wraps a successful result in an SDK entity, and keeps the AdMob object in a map so the
 * matching show, availability and destroy methods can find it again. Interstitials, rewarded ads,
 * banner views and native ads are keyed by an id from generateAdId, while the full-screen video
 * path keys its interstitial, listener and flags by placement id. Loads, impressions and clicks
 * are reported to both MediationActionLog and FirebaseLog. Rewarded loading and showing read the
 * context field that init sets.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.setting.SettingConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class AdMobAdapter extends AbstractAdapter {
    public static final String TAG = "AdMobAdapter";
    /**
     * Copied from SettingConstants.debug once, when the class loads, so later changes to that
     * setting do not reach this field unless it is reassigned.
     */
    public static boolean logable = SettingConstants.debug;
    /**
     * An instance field, so the MobileAds initialization guard in init applies per adapter object,
     * not per process.
     */
    public boolean isInit = false;
    /**
     * Holds loaded interstitials keyed by the ad id from loadInterstitialAd. The full-screen video
     * path stores its interstitial here under the placement id, so both kinds of key share one
     * map.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    /**
     * A rewarded ad is added only after AdMob reports a load. It is removed on close, on load
     * failure, or when a show finds it missing or not loaded.
     */
    public Map<String, RewardedAd> rewardedAds = new HashMap<>();

    /**
     * Native ads stored by saveAdmobAppInstallSource right after loading, keyed by the ad id that
     * method assigns to the NativeAd.
     */
    public Map<String, UnifiedNativeAd> nativeAdmobAppInstallCachedSources = new HashMap<>();
    /**
     * Filled from the cached map by getAdmobAppInstallImpressionSource; the entries here are the
     * AdMob objects that destroyNativeAd destroys.
     */
    public Map<String, UnifiedNativeAd> nativeAdmobAppInstallImpressionSources = new HashMap<>();
    /**
     * Held while the cached map is written on load and while an entry is copied into the
     * impression map.
     */
    public final Object nativeAdmobImpressionLock = new Object();

    /**
     * Ad ids whose banner has already delivered onAdLoaded; checked so a banner load is reported
     * only once per AdView.
     */
    public Map<String, Boolean> bannerLoad = new HashMap<>();

    public AdMobAdapter(String placementId) {
        super(placementId);
    }

    private void errorLog(String method, String message) {
        if (logable) {
        }
    }

    /**
     * Returns true while fewer than targetTime seconds have passed since startTime, which is in
     * milliseconds. With targetTime 3600 the limit is 3,600,000 ms: an ad created 3,599,000 ms ago
     * passes, and one created exactly 3,600,000 ms ago does not. A startTime in the future gives a
     * negative cost, which also passes.
     */
    private boolean isInPeriodTime(long startTime, long targetTime) {
        long nowTime = System.currentTimeMillis();
        long costTime = nowTime - startTime;
        return costTime < targetTime * 1000;
    }

    /**
     * Each call replaces the placement id, context and availability listener. MobileAds is
     * initialized and muted only on this adapter's first call; muting sets AdMob's app-wide flag
     * so ads start without sound.
     */
    @Override
    public void init(String adPlacementId, BaseContext context, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener onVideoPlacementAvailableListener) {
        this.noxPlacementId = adPlacementId;
        this.context = context.getContext();
        this.availableListener = onVideoPlacementAvailableListener;

        if (!isInit) {
            isInit = true;
            // The app id comes from the AdUnitEntity of the first call; later calls with a
            // different network app id do not run initialization again.
            MobileAds.initialize(context.getContext(), adUnitEntity.getNetworkAppId(), null);
            MobileAds.setAppMuted(true);
        }
    }

    /**
     * Returns null when ConfigCheckHelper reports the Google Mobile Ads entry class as absent, so
     * callers must check the result before using it.
     */
    public static AdMobAdapter setupAdapter(String placementId) {
        boolean canInit = ConfigCheckHelper.checkIfPackageMainClass("com.google.android.gms.ads.MobileAds");
        if (canInit) {
            return new AdMobAdapter(placementId);
        } else {
            return null;
        }
    }

    /**
     * Looks up the source through getAdmobAppInstallImpressionSource, which first copies the
     * cached entry into the impression map. It then destroys the AdMob object and drops both map
     * entries for the ad id. An id with no stored source skips destroy and only clears the maps.
     */
    @Override
    public void destroyNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) return;
        String adId = nativeAd.getAdId();
        UnifiedNativeAd nativeAd1 = getAdmobAppInstallImpressionSource(adId);
        if (nativeAd1 != null) {
            nativeAd1.destroy();
        }
        removeAdmobAppInstallSource(adId);
    }

    /**
     * An ad counts as valid while its source is still stored and it was created less than an hour
     * (3600 s) ago, measured from the create time that loadNativeAd sets. As a side effect, the
     * lookup copies the cached source into the impression map.
     */
    @Override
    public boolean isNativeAdValid(NativeAd nativeAd) {
        if (nativeAd == null) return false;
        UnifiedNativeAd nativeAd1 = getAdmobAppInstallImpressionSource(nativeAd.getAdId());
        long expiryTime = nativeAd.getCreateTime();
        return nativeAd1 != null && isInPeriodTime(expiryTime, 3600L);
    }

    /**
     * Reads the headline of the stored AdMob ad; returns null when the NativeAd or its source is
     * missing.
     */
    @Override
    public String getNativeAdTitle(NativeAd nativeAd) {
        if (nativeAd == null) return null;
        UnifiedNativeAd nativeAd1 = getAdmobAppInstallImpressionSource(nativeAd.getAdId());
        return nativeAd1 != null ? nativeAd1.getHeadline() : null;
    }

    /**
     * Creates a fresh InterstitialAd on each call and fixes its ad id before loading, so the id in
     * the returned entity matches the key under which onAdLoaded stores the ad. The listener
     * closes over that id, so later open, click and close events reach the show listener that
     * showInterstitialAd registers for it.
     */
    @Override
    public void loadInterstitialAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, OnInterstitialLoadListener onInterstitialLoadListener) {
        String placementId = placementEntity.getPlacementId();
        String adUnitId = adUnitEntity.getSourceId();
        String appId = adUnitEntity.getNetworkAppId();
        String bidRequestId = placementEntity.getBidRequestId();
        String sessionId = placementEntity.getConfigSessionId();

        String adId = generateAdId(placementId);

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, adUnitId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, adUnitId, appId);
        final InterstitialAd mInterstitialAd = new InterstitialAd(getContext());

        // An empty source id fails at once with code -1; nothing is stored and no request is made.
        if (TextUtils.isEmpty(adUnitId)) {
            if (onInterstitialLoadListener != null) {
                onInterstitialLoadListener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }

        mInterstitialAd.setAdUnitId(adUnitId);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdLoaded");
                // The ad is stored only once it has loaded, so isInterstitialAvailable and
                // showInterstitialAd find nothing for an ad that is still loading or that failed.
                interstitialAds.put(adId, mInterstitialAd);

                // The SDK's own InterstitialAd entity is fully qualified because AdMob's
                // InterstitialAd is imported under the same simple name.
                com.talvirio.sdk.ads.entity.InterstitialAd as = new com.talvirio.sdk.ads.entity.InterstitialAd();
                as.setPlacementId(placementId);
                as.setNetworkSourceName("AdMob");
                as.setSourceType("AdMob");
                as.setBidRequestId(bidRequestId);
                as.setSessionId(sessionId);
                as.setAdId(adId);
                as.setSourceId(adUnitId);
                as.setAppId(appId);

                if (onInterstitialLoadListener != null) {
                    onInterstitialLoadListener.onInterstitialLoadSuccess(as);
                }
                errorLog("AdMobAdapter", "rewarded loaded sourceId:" + adUnitId);
                MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, adUnitId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, adUnitId, appId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The AdMob error code is passed unchanged to both the load listener and the
                // Firebase failure event.
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdFailedToLoad---i:" + i);
                if (onInterstitialLoadListener != null) {
                    onInterstitialLoadListener.onInterstitialLoadFailed(i, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, adUnitId, appId, i, "admob load error");
            }

            @Override
            public void onAdOpened() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdOpened");
                // A show listener exists only after showInterstitialAd has run for this ad id;
                // without one the impression is still logged, but no listener is notified.
                if (interstitialShowListeners.get(adId) != null) {
                    interstitialShowListeners.get(adId).onInterstitialImpression();
                }
                MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, adUnitId, appId, bidRequestId, sessionId);

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, adUnitId, appId);
            }

            @Override
            public void onAdLeftApplication() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdLeftApplication");
                if (interstitialShowListeners.get(adId) != null) {
                    interstitialShowListeners.get(adId).onInterstitialClick();
                }
                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, adUnitId, appId, bidRequestId, sessionId);

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, adUnitId, appId);
            }

            // Closing ends the ad's life. The placement frequency is raised, AdUnitManager resets
            // the adapter state for the placement, and both the listener and the InterstitialAd
            // are removed, so a second show with the same ad id reports a source error.
            @Override
            public void onAdClosed() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdClosed");
                OnInterstitialShowListener listener = interstitialShowListeners.get(adId);
                if (listener != null) {
                    listener.onInterstitialClose();
                }

                AdPlacementManager.getInstance().increaseFrequency(context, placementId);
                AdUnitManager.getInstance().resetAllAdapterState(placementId);
                if (interstitialShowListeners.containsKey(adId)) {
                    interstitialShowListeners.remove(adId);
                }

                clearShowedInterstitial(adId);
            }

            @Override
            public void onAdClicked() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdClicked");
            }
        });

        // A plain request with no extras or targeting; the listener is attached first, so every
        // load callback reaches it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Fails with -1 for a null entity or an empty ad id. Otherwise the listener is registered
     * under the ad id before show(), so the open, click and close callbacks can find it. An ad
     * that is missing or not yet loaded is reported as a source error, and its map entry is
     * dropped.
     */
    @Override
    public void showInterstitialAd(com.talvirio.sdk.ads.entity.InterstitialAd as, OnInterstitialShowListener onInterstitialShowListener) {
        if (logable)
            errorLog("AdMobAdapter", "showInterstitialAd start");
        if (as == null) {
            if (onInterstitialShowListener != null)
                onInterstitialShowListener.onInterstitialError(-1, "third params error");
            return;
        }
        String adId = as.getAdId();

        if (TextUtils.isEmpty(adId)) {
            if (onInterstitialShowListener != null)
                onInterstitialShowListener.onInterstitialError(-1, "third params error");
            return;
        }
        InterstitialAd interstitialAd = interstitialAds.get(adId);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialShowListeners.put(adId, onInterstitialShowListener);
            interstitialAd.show();
        } else {
            if (onInterstitialShowListener != null)
                onInterstitialShowListener.onInterstitialError(-1, "third source error");
            clearShowedInterstitial(adId);
        }
    }

    /**
     * Removing an absent key has no effect, so the containsKey check does not change the result.
     */
    public void clearShowedInterstitial(String adId) {
        if (interstitialAds.containsKey(adId)) {
            interstitialAds.remove(adId);
        }
    }

    @Override
    public boolean isInterstitialAvailable(String adId) {
        if (interstitialAds.containsKey(adId)) {
            InterstitialAd interstitialAd = interstitialAds.get(adId);
            if (interstitialAd != null) {
                return interstitialAd.isLoaded();
            } else {
                return false;
            }
        } else
            return false;
    }

    /**
     * Keys everything by placement id. hasLoad is set to true and availableMap to false before the
     * request, and the interstitial is stored under the placement id before the unit id is
     * checked. Availability becomes true only in onAdLoaded.
     */
    @Override
    public void loadFullScreenVideo(AdSize adSize, PlacementEntity placementEntity, final OnVideoLoadListener onVideoLoadListener) {
        final String placementId = placementEntity.getPlacementId();
        String adUnitId = "";
        String appId = "";

        hasLoad.put(placementId, true);
        availableMap.put(placementId, false);

        String bidRequestId = placementEntity.getBidRequestId();
        String sessionId = placementEntity.getConfigSessionId();

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, adUnitId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, adUnitId, appId);

        final InterstitialAd mInterstitialAd = new InterstitialAd(getContext());
        interstitialAds.put(placementId, mInterstitialAd);
        // An empty unit id reports -1 "params error" and returns without loading.
        if (TextUtils.isEmpty(adUnitId)) {
            if (onVideoLoadListener != null) {
                onVideoLoadListener.onLoadFailed(-1, "params error");
            }
            return;
        }

        mInterstitialAd.setAdUnitId(adUnitId);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdLoaded");
                // If showFullScreenVideo has since set hasLoad to false for this placement, the
                // late load result is dropped and no listener is notified.
                if (hasLoad.containsKey(placementId)) {
                    if (!hasLoad.get(placementId)) {
                        return;
                    }
                }
                availableMap.put(placementId, true);
                if (onVideoLoadListener != null) {
                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    videoAd.setSourceType("AdMob");
                    videoAd.setBidRequestId(bidRequestId);
                    videoAd.setSessionId(sessionId);
                    onVideoLoadListener.onLoadSuccess(videoAd);
                }
                errorLog("AdMobAdapter", "rewarded loaded sourceId:" + "");
                MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, "", "");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdFailedToLoad---i:" + i);
                // A failed load leaves hasLoad true but availableMap false, so isVideoAvailable
                // reports false.
                availableMap.put(placementId, false);
                if (onVideoLoadListener != null) {
                    onVideoLoadListener.onLoadFailed(i, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, "", "", i, "admob load error");
            }

            @Override
            public void onAdOpened() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdOpened");
                // The show listener is looked up by placement id; showFullScreenVideo registers it
                // before calling show().
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoStart();
                }
                MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, "", "", bidRequestId, sessionId);

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, "", "");
            }

            @Override
            public void onAdLeftApplication() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdLeftApplication");
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoClick();
                }
                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, "", "");
            }

            @Override
            public void onAdClosed() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdClosed");
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoClose();
                }
                // Closing raises the placement frequency and resets adapter state, but leaves the
                // interstitial and the listener in their maps.
                AdPlacementManager.getInstance().increaseFrequency(context, placementId);
                AdUnitManager.getInstance().resetAllAdapterState(placementId);
            }

            @Override
            public void onAdClicked() {
                errorLog("AdMobAdapter", "loadInterstitialAd  onAdClicked");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Keyed by the ad id carried in the RewardedVideoAd that loadRewardedVideo returned; true only
     * while AdMob reports the stored ad as loaded.
     */
    @Override
    public boolean isRewardedVideoAvailable(String adId) {
        if (rewardedAds.containsKey(adId)) {
            RewardedAd rewardedAd = rewardedAds.get(adId);
            if (rewardedAd != null) {
                return rewardedAd.isLoaded();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike interstitial loading, the empty-id check runs before any AdMob object is built, and
     * the RewardedAd is created with the context field stored by init. The ad id is fixed before
     * loading and shared by the stored RewardedAd and the entity passed to onLoadSuccess;
     * showRewardedVideo uses that id to find the ad again.
     */
    @Override
    public void loadRewardedVideo(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, final OnRewardedVideoLoadListener onRewardedVideoLoadListener) {
        final String placementId = placementEntity.getPlacementId();

        String adUnitId = adUnitEntity.getSourceId();
        String appId = adUnitEntity.getNetworkAppId();
        String bidRequestId = placementEntity.getBidRequestId();
        String sessionId = placementEntity.getConfigSessionId();

        if (TextUtils.isEmpty(adUnitId)) {
            if (onRewardedVideoLoadListener != null) {
                onRewardedVideoLoadListener.onLoadFailed(-1, "params error");
            }
            return;
        }

        String adId = generateAdId(placementId);
        final RewardedAd rewardedAd = new RewardedAd(context, adUnitId);

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, adUnitId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, adUnitId, appId);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create callback to get events from AdMob
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // The ad is stored before the listener is notified, so a show requested from
                // inside onLoadSuccess already finds it.
                rewardedAds.put(adId, rewardedAd);
                RewardedVideoAd ad = new RewardedVideoAd();
                ad.setPlacementId(placementId);
                ad.setSourceType("AdMob");
                ad.setNetworkSourceName("AdMob");
                ad.setBidRequestId(bidRequestId);
                ad.setSessionId(sessionId);
                ad.setAdId(adId);
                ad.setSourceId(adUnitId);
                ad.setAppId(appId);

                if (onRewardedVideoLoadListener != null) {
                    onRewardedVideoLoadListener.onLoadSuccess(ad);
                }
                errorLog("AdMobAdapter", "rewarded loaded sourceId:" + adUnitId);
                MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, adUnitId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, adUnitId, appId);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                errorLog("AdMobAdapter", "loadRewardedVideo  onRewardedVideoAdFailedToLoad---i:" + errorCode);

                // A load failure also tells the availability listener that the placement has no
                // video, in addition to notifying the load listener.
                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(placementId, false);
                }

                if (onRewardedVideoLoadListener != null) {
                    onRewardedVideoLoadListener.onLoadFailed(errorCode, "third load failed");
                }

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, adUnitId, appId, errorCode, "admob load error");
                clearShowedReward(adId);
            }
        };

        // Load the rewarded ad.
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }

    /**
     * Fails with -1 for a null entity, an empty ad id or placement id, or a context that is not an
     * Activity, all before any lookup. The callbacks capture the entity's ids, so impression logs
     * carry the same source, app, bid and session ids as the load.
     */
    @Override
    public void showRewardedVideo(RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener onAdapterVideoShowListener) {
        if (logable) errorLog("AdMobAdapter", "showRewardVideo -----onSourceRequest");
        if (rewardedVideoAd == null) {
            if (onAdapterVideoShowListener != null) {
                onAdapterVideoShowListener.onVideoError(-1, "third params error");
            }
            return;
        }
        String adId = rewardedVideoAd.getAdId();
        String appId = rewardedVideoAd.getAppId();
        String sourceId = rewardedVideoAd.getSourceId();
        String bidRequestId = rewardedVideoAd.getBidRequestId();
        String sessionId = rewardedVideoAd.getSessionId();
        String placementId = rewardedVideoAd.getPlacementId();
        // RewardedAd.show takes an Activity, hence the instanceof test on the context kept from
        // init.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(placementId) || context == null || !(context instanceof Activity)) {
            if (onAdapterVideoShowListener != null) {
                onAdapterVideoShowListener.onVideoError(-1, "third params error");
            }
            return;
        }

        final RewardedAd rewardedAd = rewardedAds.get(adId);

        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show((Activity) context, new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    errorLog("AdMobAdapter", "showRewardVideo  onRewardedVideoAdOpened");
                    if (onAdapterVideoShowListener != null) {
                        onAdapterVideoShowListener.onVideoStart();
                    }
                    MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
                }

                @Override
                public void onRewardedAdClosed() {
                    errorLog("AdMobAdapter", "showRewardVideo  onRewardedVideoAdClosed");
                    if (onAdapterVideoShowListener != null) {
                        onAdapterVideoShowListener.onVideoClose();
                    }
                    clearShowedReward(adId);
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    errorLog("AdMobAdapter", "showRewardVideo  onRewarded");
                    if (onAdapterVideoShowListener != null) {
                        // The reward amount is forwarded as a string; for example, an amount of 10
                        // becomes "10". The reward type is not forwarded.
                        int rewardValue = rewardItem.getAmount();
                        onAdapterVideoShowListener.onVideoRewarded(String.valueOf(rewardValue), placementId);
                    }

                    // After the listener, a RewardedContext is looked up through ContextProxy; if
                    // one exists, it is asked to run its server callback for the placement.
                    RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
                    if (rewardedContext != null) {
                        rewardedContext.invokeServerCallback(placementId);
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    if (onAdapterVideoShowListener != null) {
                        onAdapterVideoShowListener.onVideoError(errorCode, "admob reward show error");
                    }
                }
            });
        } else {
            // A missing or unloaded ad is reported both as an unavailable placement and as a show
            // error, and its map entry is removed.
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }

            if (onAdapterVideoShowListener != null) {
                onAdapterVideoShowListener.onVideoError(-1, "third source error");
            }
            clearShowedReward(adId);
        }
    }

    /**
     * Setting hasLoad to false first makes isVideoAvailable return false from now on and makes a
     * pending onAdLoaded in loadFullScreenVideo drop its result. The listener is stored by
     * placement id before show() so the interstitial's callbacks can reach it. When no loaded
     * interstitial exists, the error goes to that same stored listener.
     */
    @Override
    public void showFullScreenVideo(String placementId, OnAdapterVideoShowListener onAdapterVideoShowListener) {
        hasLoad.put(placementId, false);

        videoShowListeners.put(placementId, onAdapterVideoShowListener);
        InterstitialAd interstitialAd = interstitialAds.get(placementId);

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // With no loaded ad, the placement is marked unavailable both in availableMap and to
            // the availability listener.
            availableMap.put(placementId, false);
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }

            if (videoShowListeners.get(placementId) != null) {
                videoShowListeners.get(placementId).onVideoError(-1, "third source error");
            }
        }
    }

    public void clearShowedReward(String adId) {
        rewardedAds.remove(adId);
    }

    /**
     * A plain lookup in the cached map; unlike getAdmobAppInstallImpressionSource, it copies
     * nothing into the impression map. Empty ids return null.
     */
    public UnifiedNativeAd getAdmobAppInstallCachedSource(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId))
            return null;
        if (nativeAdmobAppInstallCachedSources.containsKey(adUnitId)) {
            return nativeAdmobAppInstallCachedSources.get(adUnitId);
        } else
            return null;
    }

    /**
     * Copies the cached source for adId into the impression map under the lock and returns it.
     * When nothing is cached, null is written, replacing any earlier impression entry for that id.
     * The final read happens after the lock is released. The destroy, validity, title and show
     * paths all go through here, and that is what fills the impression map.
     */
    public UnifiedNativeAd getAdmobAppInstallImpressionSource(String adId) {
        synchronized (nativeAdmobImpressionLock) {
            if (TextUtils.isEmpty(adId)) {
                return null;
            }
            UnifiedNativeAd cacheUnifiedAd = nativeAdmobAppInstallCachedSources.get(adId);
            nativeAdmobAppInstallImpressionSources.put(adId, cacheUnifiedAd);
        }
        return nativeAdmobAppInstallImpressionSources.get(adId);
    }

    /**
     * Gives the NativeAd a new ad id and caches the AdMob object under it. The NativeAd must be
     * non-null, and this id is the key for all later native lookups.
     */
    public void saveAdmobAppInstallSource(String placementId, NativeAd nativeAd, UnifiedNativeAd nativeAppInstallAd) {
        String adId = generateAdId(placementId);
        nativeAd.setAdId(adId);
        synchronized (nativeAdmobImpressionLock) {
            nativeAdmobAppInstallCachedSources.put(adId, nativeAppInstallAd);
        }
    }

    // No-op for video ads.
    public void saveAdmobAppInstallSource(String placementId, VideoAd videoAd, UnifiedNativeAd nativeAppInstallAd) {}

    /**
     * Clears both native maps for the id; empty ids are ignored, and absent keys are skipped.
     */
    public void removeAdmobAppInstallSource(String adId) {
        if (TextUtils.isEmpty(adId))
            return;
        if (nativeAdmobAppInstallImpressionSources.containsKey(adId)) {
            nativeAdmobAppInstallImpressionSources.remove(adId);
        }

        if (nativeAdmobAppInstallCachedSources.containsKey(adId)) {
            nativeAdmobAppInstallCachedSources.remove(adId);
        }
    }

    /**
     * Reads only the impression map, so it returns null until getAdmobAppInstallImpressionSource
     * has been called for the id.
     */
    public UnifiedNativeAd getAdmobAppInstallSource(String adId) {
        if (nativeAdmobAppInstallImpressionSources.containsKey(adId)) {
            return nativeAdmobAppInstallImpressionSources.get(adId);
        }

        return null;
    }

    /**
     * Loaded banner views keyed by the ad id from loadBannerAd; filled on the first onAdLoaded and
     * cleared by destroyBannerAd.
     */
    public Map<String, AdView> admobBannerViews = new HashMap<>();

    private void saveAdmobBannerViewByAdId(String adId, AdView adView) {
        admobBannerViews.put(adId, adView);
    }

    private AdView getAdmobBannerView(String adId) {
        if (admobBannerViews.containsKey(adId)) {
            return admobBannerViews.get(adId);
        } else {
            return null;
        }
    }

    private void removeAdmobBannerView(String adId) {
        if (admobBannerViews.containsKey(adId)) {
            admobBannerViews.remove(adId);
        }
    }

    /**
     * Returns true only when a full-screen load has started and has not yet been consumed by
     * showFullScreenVideo (hasLoad true), and that load succeeded (availableMap true). For
     * example, after loadFullScreenVideo and onAdLoaded both flags are true; after
     * showFullScreenVideo, hasLoad is false and this returns false.
     */
    @Override
    public boolean isVideoAvailable(String placementId) {
        if (hasLoad.containsKey(placementId) && hasLoad.get(placementId)) {
            if (availableMap.containsKey(placementId)) {
                return availableMap.get(placementId);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns false unconditionally; loaded banners are found by ad id in admobBannerViews when
     * shown.
     */
    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    /**
     * Checks the placement, its ids and the size, builds one AdView per call with a fresh ad id,
     * and maps the requested size onto a fixed AdMob size. The AdView is kept only once it loads,
     * so showBannerAd finds nothing for a banner that failed or is still loading.
     */
    @Override
    public void loadBannerAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, final NoxBannerView noxBannerView, final OnBannerAdListener onBannerAdListener) {
        if (logable) errorLog("AdMobAdapter", "load bannerAd ");

        if (placementEntity == null) {
            if (onBannerAdListener != null) {
                onBannerAdListener.onAdError(-1, "params error");
            }
            return;
        }

        final String placementId = placementEntity.getPlacementId();
        String adUnitId = adUnitEntity.getSourceId();
        String appId = adUnitEntity.getNetworkAppId();
        String bidRequestId = placementEntity.getBidRequestId();
        String sessionId = placementEntity.getConfigSessionId();

        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adUnitId)) {
            if (onBannerAdListener != null) {
                onBannerAdListener.onAdError(-1, "params error");
            }
            return;
        }

        final String adId = generateAdId(placementId);
        final Context context = getContext();

        final AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);

        if (adSize == null) {
            if (onBannerAdListener != null) {
                onBannerAdListener.onAdError(-1, "size error");
            }
            return;
        }

        // Exact matches only: 320x50 gives BANNER, 320x100 gives LARGE_BANNER and 300x250 gives
        // MEDIUM_RECTANGLE. Any other size, for example 728x90 or 320x51, falls through to
        // SMART_BANNER.
        if (adSize.getWidth() == 320 && adSize.getHeight() == 50) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else if (adSize.getWidth() == 320 && adSize.getHeight() == 100) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else if (adSize.getWidth() == 300 && adSize.getHeight() == 250) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        }

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, adUnitId, appId, bidRequestId, sessionId);

        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, adUnitId, appId);

        adView.setAdListener(new AdListener() {
            // The bannerLoad check lets only the first onAdLoaded for this ad id log success,
            // store the view and notify the listener; any later onAdLoaded from the same AdView is
            // ignored.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (!bannerLoad.containsKey(adId)) {
                    MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, adUnitId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, adUnitId, appId);

                    bannerLoad.put(adId, true);
                    BannerAd bannerAd = new BannerAd();
                    bannerAd.setPlacementId(placementId);
                    bannerAd.setNetworkSourceName("AdMob");
                    bannerAd.setSourceType("AdMob");
                    bannerAd.setCreateTime(System.currentTimeMillis());
                    bannerAd.setBidRequestId(bidRequestId);
                    bannerAd.setSessionId(sessionId);
                    bannerAd.setAdId(adId);
                    bannerAd.setAppId(appId);
                    bannerAd.setSourceId(adUnitId);
                    saveAdmobBannerViewByAdId(adId, adView);
                    if (onBannerAdListener != null) {
                        onBannerAdListener.onAdLoaded(bannerAd);
                    }
                    errorLog("AdMobAdapter", "banner onAdLoaded");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                if (onBannerAdListener != null) {
                    // The AdMob error code goes only to Firebase; the banner listener always
                    // receives -1.
                    onBannerAdListener.onAdError(-1, "third load error");
                }
                errorLog("AdMobAdapter", "banner onAdFailedToLoad");

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, adUnitId, appId, errorCode, "admob load error");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                errorLog("AdMobAdapter", "banner onAdOpened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when an ad is clicked.
                errorLog("AdMobAdapter", "banner onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                errorLog("AdMobAdapter", "banner onAdLeftApplication");
                // As with interstitials, leaving the app is reported as the click, and onAdClicked
                // only writes the debug log.
                if (onBannerAdListener != null) {
                    onBannerAdListener.onAdClick();
                }

                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, adUnitId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, adUnitId, appId);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                errorLog("AdMobAdapter", "banner onAdClosed");
            }

            @Override
            public void onAdImpression() {
                errorLog("AdMobAdapter", "banner onAdImpression");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Moves the stored AdView into the container, replacing whatever the container held, and
     * centres it horizontally at its own size. The impression is logged and reported here, when
     * the view is attached, not from AdMob's onAdImpression, which only writes the debug log.
     */
    @Override
    public void showBannerAd(NoxBannerView noxBannerView, BannerAd bannerAd, OnBannerShowListener onBannerShowListener) {
        if (bannerAd == null || noxBannerView == null) {
            if (onBannerShowListener != null) {
                onBannerShowListener.onBannerError(-1, "third params error");
            }
            return;
        }

        AdView adView = getAdmobBannerView(bannerAd.getAdId());
        if (adView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            noxBannerView.removeAllViews();
            noxBannerView.addView(adView, layoutParams);

            // The ad unit id for the logs is read back from the AdView, not from the BannerAd
            // entity.
            String adUnitId = adView.getAdUnitId();
            String placementId = bannerAd.getPlacementId();
            String appId = bannerAd.getAppId();

            MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, adUnitId, appId, bannerAd.getBidRequestId(), bannerAd.getSessionId());
            FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, adUnitId, appId);

            if (onBannerShowListener != null) {
                onBannerShowListener.onBannerImpression();
            }
        } else {
            if (onBannerShowListener != null) {
                onBannerShowListener.onBannerError(-1, "third source error");
            }
        }
    }

    /**
     * The listener is detached before destroy(), so no further AdMob callbacks reach the load
     * listener; the view is then dropped from the map.
     */
    @Override
    public void destroyBannerAd(BannerAd bannerAd) {

        if (bannerAd == null) {
            return;
        }
        String adId = bannerAd.getAdId();
        AdView adView = getAdmobBannerView(adId);
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }
        removeAdmobBannerView(adId);
    }

    /**
     * Icon templates are refused before any request. A successful load produces exactly one
     * NativeAd, cached through saveAdmobAppInstallSource together with the template type and
     * create time that showNativeAd and isNativeAdValid read later. Click and impression events go
     * to the template listener registered for the placement, not to a per-ad listener.
     */
    @Override
    public void loadNativeAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, int type, final OnNativeLoadListener onNativeLoadListener) {
        if (type == NativeAd.NATIVE_TYPE_ICON) {
            if (onNativeLoadListener != null) {
                onNativeLoadListener.onNativeLoadFailed(-1, "type not support");
            }
            return;
        }
        final String placementId = placementEntity.getPlacementId();
        String bidRequestId = placementEntity.getBidRequestId();
        String sessionId = placementEntity.getConfigSessionId();
        if (logable) errorLog("AdMobAdapter", sessionId + " <----sessionId : bidRequestId----->" + bidRequestId);
        String sourceId = adUnitEntity.getSourceId();
        String appId = adUnitEntity.getNetworkAppId();
        final int noxTemplateType = type;

        // Fails with -1 when the unit id is empty or no context is available, before anything is
        // logged.
        if (TextUtils.isEmpty(sourceId) || getContext() == null) {
            if (onNativeLoadListener != null) {
                onNativeLoadListener.onNativeLoadFailed(-1, "params error");
            }
            return;
        }

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, sourceId, appId, bidRequestId, sessionId);

        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, sourceId, appId);

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), sourceId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if (unifiedNativeAd != null) {
                    errorLog("AdMobAdapter", "adload finish:" + unifiedNativeAd);
                    errorLog("AdMobAdapter", "adload finish:headline:::" + unifiedNativeAd.getHeadline());
                    errorLog("AdMobAdapter", "adload finish:icon:::" + unifiedNativeAd.getIcon());
                    errorLog("AdMobAdapter", "adload finish:images:::" + unifiedNativeAd.getImages());
                    errorLog("AdMobAdapter", "adload finish:starRating:::" + unifiedNativeAd.getStarRating());
                    errorLog("AdMobAdapter", "adload finish:adChoicesInfo:::text::::" + unifiedNativeAd.getAdChoicesInfo());
                    errorLog("AdMobAdapter", "adload finish:body::::" + unifiedNativeAd.getBody());
                    errorLog("AdMobAdapter", "adload finish:calltoAction::::" + unifiedNativeAd.getCallToAction());

                    NativeAd nativeAd = new NativeAd();
                    nativeAd.setPlacementId(placementId);
                    nativeAd.setNetworkSourceName("AdMob");
                    nativeAd.setSourceType("AdMob");

                    nativeAd.setTemplateType(noxTemplateType);
                    nativeAd.setCreateTime(System.currentTimeMillis());
                    nativeAd.setBidRequestId(bidRequestId);
                    nativeAd.setSessionId(sessionId);
                    nativeAd.setSourceId(sourceId);
                    nativeAd.setAppId(appId);
                    // This call assigns the ad id, so it must run before the NativeAd is handed to
                    // the listener.
                    saveAdmobAppInstallSource(placementId, nativeAd, unifiedNativeAd);
                    List<NativeAd> nativeAds = new ArrayList<>();
                    nativeAds.add(nativeAd);
                    if (onNativeLoadListener != null) {
                        onNativeLoadListener.onNativeLoadSuccess(nativeAds);
                    }

                    MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, sourceId, appId);
                } else {
                    // A null ad in the success callback is reported to the listener as a failure,
                    // with no Firebase failure event.
                    if (onNativeLoadListener != null) {
                        onNativeLoadListener.onNativeLoadFailed(-1, "success but null");
                    }
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                errorLog("AdMobAdapter", "onAdFailedToLoad");
                if (onNativeLoadListener != null) {
                    onNativeLoadListener.onNativeLoadFailed(errorCode, "admob load error");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, sourceId, appId, errorCode, "admob load error");
            }

            @Override
            public void onAdClicked() {
                errorLog("AdMobAdapter", "onAdClicked");
                if (templateListeners.get(placementId) != null) {
                    templateListeners.get(placementId).onTemplateClick();
                }

                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, sourceId, appId, bidRequestId, sessionId);

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onAdClosed() {
                errorLog("AdMobAdapter", "onAdClosed");
            }

            @Override
            public void onAdImpression() {
                errorLog("AdMobAdapter", "onAdImpression");
                errorLog("AdMobAdapter", "impression sessionId:" + sessionId + "---bidRequestId:" + bidRequestId);
                if (templateListeners.get(placementId) != null) {
                    templateListeners.get(placementId).onTemplateImpression();
                }

                MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, sourceId, appId, bidRequestId, sessionId);

                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, sourceId, appId);
            }

            @Override
            public void onAdLeftApplication() {
                errorLog("AdMobAdapter", "onAdClosed");
            }

            @Override
            public void onAdLoaded() {
                errorLog("AdMobAdapter", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                errorLog("AdMobAdapter", "onAdOpened");
            }
        };
        // Asks AdMob to prefer landscape images for the native ad's image assets.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .build();
        // A single AdLoader request delivers the ad to the unified listener above and its
        // lifecycle events to adListener.
        AdLoader adLoader = builder.withAdListener(adListener).withNativeAdOptions(adOptions).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The cached source is moved into the impression map before the template switch, so even
     * rejected template types fill it. Template types not listed in the switch leave the view
     * unchanged and call no listener.
     */
    @Override
    public void showNativeAd(NoxNativeView noxNativeView, NativeAd nativeAd, OnNativeShowListener onNativeShowListener) {
        if (nativeAd == null || noxNativeView == null) {
            if (onNativeShowListener != null) {
                onNativeShowListener.onTemplateError(-1, "third params error");
            }
            return;
        }
        int templateType = nativeAd.getTemplateType();

        UnifiedNativeAd unifiedNativeAd = getAdmobAppInstallImpressionSource(nativeAd.getAdId());

        switch (templateType) {
            // Custom templates are filled into the caller's CustomNoxNativeView; any other view
            // type is rejected with "not support".
            case NativeAd.NATIVE_TYPE_CUSTOM:
                if (noxNativeView instanceof CustomNoxNativeView) {
                    AdMobCustomNativeViewFiller.fillAdmobNative((CustomNoxNativeView) noxNativeView, nativeAd, unifiedNativeAd, onNativeShowListener);
                } else if (onNativeShowListener != null) {
                    onNativeShowListener.onTemplateError(-1, "not support");
                }
                break;
            case NativeAd.NATIVE_TYPE_ICON:
                if (onNativeShowListener != null) {
                    onNativeShowListener.onTemplateError(-1, "not support");
                }
                break;
            // The magic-float view copies the container's background and call-to-action colours
            // before the container is cleared and the view is added.
            case NativeAd.NATIVE_TYPE_MAGIC_FLOAT:
                AdMobMagicFloatView adMobMagicFloatView = new AdMobMagicFloatView(getContext());
                adMobMagicFloatView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                adMobMagicFloatView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                adMobMagicFloatView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobMagicFloatView);
                adMobMagicFloatView.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
            // The feed and bottom-install templates share AdMobBottomInstallView and take no
            // styling from the container.
            case NativeAd.NATIVE_TYPE_FEED:
                AdMobBottomInstallView adMobBottomInstallView = new AdMobBottomInstallView(getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobBottomInstallView);
                adMobBottomInstallView.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
            case NativeAd.NATIVE_TYPE_BOTTOM_INSTALL:
                AdMobBottomInstallView adMobBottomInstallView1 = new AdMobBottomInstallView(getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobBottomInstallView1);
                adMobBottomInstallView1.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
            case NativeAd.NATIVE_TYPE_SIMPLE_FEED:
                AdMobSimpleFeedView adMobSimpleFeedView = new AdMobSimpleFeedView(getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobSimpleFeedView);
                adMobSimpleFeedView.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
            // The second bottom-install view copies the same three colours from the container as
            // the magic-float view.
            case NativeAd.NATIVE_TYPE_BOTTOM_INSTALL_2:
                AdMobBottomInstallView2 adMobBottomInstallView2 = new AdMobBottomInstallView2(getContext());
                adMobBottomInstallView2.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                adMobBottomInstallView2.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                adMobBottomInstallView2.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobBottomInstallView2);
                adMobBottomInstallView2.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
            // The card view takes only the background drawable id from the container; the
            // auto-fill view below takes both the drawable and the colours.
            case NativeAd.NATIVE_TYPE_NATIVE_CARD:
                AdMobNativeCardView adMobNativeCardView = new AdMobNativeCardView(getContext());
                adMobNativeCardView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobNativeCardView);
                adMobNativeCardView.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
            case NativeAd.NATIVE_TYPE_AUTO_FILL_BOTTOM:
                AdMobAutoFillBottomView adMobAutoFillBottomView = new AdMobAutoFillBottomView(getContext());
                adMobAutoFillBottomView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                adMobAutoFillBottomView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                adMobAutoFillBottomView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                adMobAutoFillBottomView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeView.removeAllViews();
                noxNativeView.addView(adMobAutoFillBottomView);
                adMobAutoFillBottomView.show(nativeAd, unifiedNativeAd, onNativeShowListener);
                break;
        }
    }

    /**
     * Marks the placement as loading in hasLoad and logs the request with empty unit and app ids,
     * then checks the unit id; an empty id ends with -1 "params error". The load and click events
     * are logged from the AdListener, while the VideoAd passed on success carries no ad id.
     */
    @Override
    public void loadVideo(AdSize adSize, PlacementEntity placementEntity, final OnVideoRequestListener onVideoRequestListener) {
        final String placementId = placementEntity.getPlacementId();
        String adUnitId = "";
        hasLoad.put(placementId, true);

        String bidRequestId = placementEntity.getBidRequestId();
        String sessionId = placementEntity.getConfigSessionId();

        MediationActionLog.getInstance().mediationActionLog(3000, 1, placementId, "", "", bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_start", placementId, "", "");
        if (TextUtils.isEmpty(adUnitId)) {
            if (onVideoRequestListener != null) {
                onVideoRequestListener.onRequestFailed(-1, "params error");
            }
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), adUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if (unifiedNativeAd != null) {
                    errorLog("AdMobAdapter", "adload finish:" + unifiedNativeAd);
                    errorLog("AdMobAdapter", "adload finish:headline:::" + unifiedNativeAd.getHeadline());
                    errorLog("AdMobAdapter", "adload finish:icon:::" + unifiedNativeAd.getIcon());
                    errorLog("AdMobAdapter", "adload finish:images:::" + unifiedNativeAd.getImages());
                    errorLog("AdMobAdapter", "adload finish:starRating:::" + unifiedNativeAd.getStarRating());
                    errorLog("AdMobAdapter", "adload finish:adChoicesInfo:::text::::" + unifiedNativeAd.getAdChoicesInfo());
                    errorLog("AdMobAdapter", "adload finish:body::::" + unifiedNativeAd.getBody());
                    errorLog("AdMobAdapter", "adload finish:calltoAction::::" + unifiedNativeAd.getCallToAction());

                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    videoAd.setSourceType("AdMob");
                    videoAd.setBidRequestId(bidRequestId);
                    videoAd.setSessionId(sessionId);
                    // The VideoAd overload is chosen here, and it stores nothing, so the AdMob
                    // object is not cached.
                    saveAdmobAppInstallSource(placementId, videoAd, unifiedNativeAd);
                    if (onVideoRequestListener != null) {
                        onVideoRequestListener.onRequestSuccess(videoAd);
                    }
                    MediationActionLog.getInstance().mediationActionLog(3001, 1, placementId, "", "", bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_success", placementId, "", "");
                } else {
                    if (onVideoRequestListener != null) {
                        onVideoRequestListener.onRequestFailed(-1, "no source");
                    }
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                errorLog("AdMobAdapter", "onAdFailedToLoad");
                if (onVideoRequestListener != null) {
                    // The listener gets -1 while the AdMob error code goes only to Firebase.
                    onVideoRequestListener.onRequestFailed(-1, "load source failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_request_fail", placementId, "", "", errorCode, "admob load error");
            }

            @Override
            public void onAdClicked() {
                errorLog("AdMobAdapter", "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                errorLog("AdMobAdapter", "onAdClosed");
            }

            @Override
            public void onAdImpression() {
                errorLog("AdMobAdapter", "onAdImpression");
            }

            @Override
            public void onAdLeftApplication() {
                // This loader treats leaving the app as the click and onAdOpened as the
                // impression.
                errorLog("AdMobAdapter", "onAdClosed");
                MediationActionLog.getInstance().mediationActionLog(3003, 1, placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_click", placementId, "", "");
            }

            @Override
            public void onAdLoaded() {
                errorLog("AdMobAdapter", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                errorLog("AdMobAdapter", "onAdOpened");
                MediationActionLog.getInstance().mediationActionLog(3002, 1, placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(1, "mediation_ad_event_impression", placementId, "", "");
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces the container's children with a new AdMob MediaView that fills it; a null container
     * is ignored. The NativeAd and media listener parameters are not read here.
     */
    @Override
    public void fillNoxMediaView(NoxMediaView noxMediaView, NativeAd nativeAd, NoxMediaListener noxMediaListener) {
        if (noxMediaView == null) {
            return;
        }
        MediaView mediaView = new MediaView(noxMediaView.getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        noxMediaView.removeAllViews();
        noxMediaView.addView(mediaView, layoutParams);
    }
}
