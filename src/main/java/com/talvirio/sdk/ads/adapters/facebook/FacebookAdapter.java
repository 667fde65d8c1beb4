/*
 * Bridges the mediation layer to the Audience Network SDK for interstitial, rewarded video, banner
 * and native ads. Each load method checks its inputs, builds the matching SDK object, attaches a
 * listener and calls loadAd. The listener turns SDK events into the SDK's own ad entities and
 * listener calls, and logs each step to MediationActionLog and FirebaseLog. Loaded SDK objects are
 * kept in per-format maps keyed by a generated ad id, or for full-screen video by placement id.
 * The show, availability and destroy methods look them up by that key, so a format must be loaded
 * before it is shown or checked. Native sources pass through a cached map into an impression map
 * on lookup.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter registered with the mediation layer; all SDK objects it creates live in the public maps
 * below until a clear, remove or destroy path drops them.
 */
@Keep
public class FacebookAdapter extends AbstractAdapter {

    public static final String TAG = "FacebookAdapter";

    /**
     * Read once from SettingConstants.debug when the adapter is built, so changing the setting
     * later does not affect an existing adapter.
     */
    public final boolean logable = SettingConstants.debug;
    /**
     * Loaded rewarded videos keyed by the ad id made in loadRewardedVideo; entries are added in
     * onAdLoaded and dropped by clearShowedRewardedVideo.
     */
    public Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();
    /**
     * Holds interstitials under two kinds of key: generated ad ids from loadInterstitialAd, and
     * raw placement ids from loadFullScreenVideo.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Set only when this adapter itself starts the SDK; if the SDK was already running, it stays
     * false and the next init checks the SDK again.
     */
    public boolean isInit = false;

    /**
     * Native and native-banner SDK objects saved right after a successful load, keyed by the ad id
     * also written into the returned entity.
     */
    public Map<String, NativeAd> nativeFacebookCachedSources = new HashMap<>();
    public Map<String, NativeBannerAd> nativeFacebookBannerCachedSources = new HashMap<>();
    /**
     * Filled by the impression-source getters, which copy the cached entry for an ad id into these
     * maps on every lookup; removal must clear both the cached and impression maps.
     */
    public Map<String, NativeAd> nativeFacebookImpressionSources = new HashMap<>();
    public Map<String, NativeBannerAd> nativeFacebookBannerImpressionSources = new HashMap<>();
    /**
     * Each lock guards writes to its format's cached map and the copy into its impression map; the
     * two native formats do not share a lock.
     */
    public final Object nativeFacebookImpressionLock = new Object();
    public final Object nativeFacebookBannerImpressionLock = new Object();
    /**
     * Marks ad ids whose banner has already reported a load, so later onAdLoaded calls for the
     * same AdView send no second success.
     */
    public Map<String, Boolean> bannerLoad = new HashMap<>();

    /**
     * Loaded banner AdViews keyed by ad id, written by saveFacebookBannerViewByAdId and read by
     * showBannerAd and destroyBannerAd.
     */
    public Map<String, AdView> facebookBannerViews = new HashMap<>();

    public FacebookAdapter(String adapterName) {
        super(adapterName);
    }

    /**
     * Factory used by the mediation layer; it returns null when ConfigCheckHelper does not find
     * com.facebook.ads.Ad, so callers must handle a missing adapter.
     */
    public static FacebookAdapter setupAdapter(String name) {
        if (ConfigCheckHelper.checkIfPackageMainClass("com.facebook.ads.Ad")) {
            return new FacebookAdapter(name);
        }

        return null;
    }

    private void errorLog(String tag, String message) {
        if (logable) {

        }
    }

    @Override
    public String getAdapterName() {
        return this.adapterName;
    }

    /**
     * Stores the placement id, the Android context and the availability listener for the load and
     * show methods, then starts the SDK if needed; later loads fail with "params error" while the
     * SDK reports itself uninitialised.
     */
    @Override
    public void init(String noxPlacementId, BaseContext context, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener availableListener) {
        this.noxPlacementId = noxPlacementId;
        this.context = context.getContext();
        this.availableListener = availableListener;

        // Both checks must pass to call initialize: a second init on the same adapter is skipped
        // by isInit, and an SDK already started elsewhere is skipped by isInitialized.
        if (!isInit) {
            if (!AudienceNetworkAds.isInitialized(context.getContext())) {
                isInit = true;
                AudienceNetworkAds.initialize(context.getContext());
            }
        }

    }

    /**
     * Requests a native ad and hands back a VideoAd on success; the listener reports load success
     * or failure to videoRequestListener and logs impressions and clicks.
     */
    @Override
    public void loadVideo(AdSize adSize, final PlacementEntity placementEntity, final OnVideoRequestListener videoRequestListener) {
        final String placementId = placementEntity.getPlacementId();
        final String bidRequestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();

        if (logable) {
        }

        MediationActionLog.getInstance().mediationActionLog(3000, 2, placementId, "", "", bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_start", placementId, "", "");

        // An empty source id ends the request with "params error" before any SDK object is built,
        // so no listener callback follows.
        final String sourceIdStr = "";

        if (TextUtils.isEmpty(sourceIdStr)) {
            if (videoRequestListener != null) {
                videoRequestListener.onRequestFailed(-1, "params error");
            }
            return;
        }

        // The listener below captures this instance, which lets onAdLoaded compare the delivered
        // Ad against it by reference.
        final NativeAd nativeAd = new NativeAd(getContext(), sourceIdStr);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (logable) {
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (logable) {

                }

                int errorCode = adError.getErrorCode();
                String message = adError.getErrorMessage();

                if (videoRequestListener != null) {
                    videoRequestListener.onRequestFailed(-1, "ad loadFailed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, "", "", errorCode, message);
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                if (logable) {

                }

                // A load callback for a different or null Ad object is reported as "no source"
                // instead of being saved.
                if (ad != null && nativeAd == ad) {
                    if (logable) {

                    }

                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    videoAd.setSourceType("Facebook");
                    videoAd.setBidRequestId(bidRequestId);
                    videoAd.setSessionId(sessionId);

                    // Writes a time-suffixed ad id into videoAd and caches nativeAd under it, so
                    // the id is set before the listener receives the entity.
                    saveFacebookNativeSource(placementId, videoAd, nativeAd);

                    if (nativeAd != null) {
                        if (videoRequestListener != null) {
                            videoRequestListener.onRequestSuccess(videoAd);
                            MediationActionLog.getInstance().mediationActionLog(3001, 2, placementId, "", "", bidRequestId, sessionId);
                            FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, "", "");
                        }
                    } else {
                        if (videoRequestListener != null) {
                            videoRequestListener.onRequestFailed(-1, "no source");
                        }
                    }
                } else {
                    if (videoRequestListener != null) {
                        videoRequestListener.onRequestFailed(-1, "no source");
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (logable) {

                }

                MediationActionLog.getInstance().mediationActionLog(3003, 2, placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, "", "");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (logable) {
                }

                MediationActionLog.getInstance().mediationActionLog(3002, 2, placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, "", "");
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Loads one interstitial per call under a fresh ad id; on success the SDK object waits in
     * interstitialAds until showInterstitialAd finds it by that id, and on error or dismissal it
     * is destroyed and removed.
     */
    @Override
    public void loadInterstitialAd(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final OnInterstitialLoadListener interstitialLoadListener) {
        if (placementEntity == null || adUnitEntity == null) {
            if (interstitialLoadListener != null) {
                interstitialLoadListener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }

        final String placementId = placementEntity.getPlacementId();
        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String bidRequestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();

        if (logable) {

        }
        // The ad id is made before the request so every callback below and the stored map entry
        // share the same key.
        final String adId = generateAdId(placementId);
        MediationActionLog.getInstance().mediationActionLog(3000, 2,
                placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_start", placementId, sourceId, appId);

        // The start event is logged before this check, so a failed check still leaves a
        // request-start record with no matching success or failure record.
        if (TextUtils.isEmpty(sourceId) || getContext() == null || !AudienceNetworkAds.isInitialized(getContext())) {

            if (interstitialLoadListener != null) {
                interstitialLoadListener.onInterstitialLoadFailed(-1, "params error");
            }
            return;
        }
        // Uses the context field stored by init rather than getContext(); the check above goes
        // through getContext().
        final InterstitialAd interstitialAd = new InterstitialAd(context, sourceId);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (logable) {
                }

                // Destroys and removes any interstitial held under this ad id; onAdLoaded has not
                // put one yet for this request, so normally nothing is found.
                clearShowedInterstitial(adId);

                int errorCode = adError.getErrorCode();
                String message = adError.getErrorMessage();

                if (interstitialLoadListener != null) {
                    interstitialLoadListener.onInterstitialLoadFailed(errorCode, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, sourceId, appId, errorCode, message);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (logable) {

                }

                // Stores the SDK object under adId before the entity is returned, so
                // showInterstitialAd can find it as soon as the listener fires.
                interstitialAds.put(adId, interstitialAd);


                // This local shadows the captured SDK interstitial of the same name; from here on
                // interstitialAd means the SDK's own entity returned to the caller.
                com.talvirio.sdk.ads.entity.InterstitialAd interstitialAd = new com.talvirio.sdk.ads.entity.InterstitialAd();
                interstitialAd.setPlacementId(placementId);
                interstitialAd.setSourceType("Facebook");
                interstitialAd.setBidRequestId(bidRequestId);
                interstitialAd.setSessionId(sessionId);
                interstitialAd.setAdId(adId);
                interstitialAd.setAppId(appId);
                interstitialAd.setSourceId(sourceId);

                interstitialAd.setNetworkSourceName("Facebook");

                if (interstitialLoadListener != null) {
                    interstitialLoadListener.onInterstitialLoadSuccess(interstitialAd);
                }
                if (logable) {
                }

                MediationActionLog.getInstance().mediationActionLog(3001, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (logable) {
                }

                // Show listeners are registered by showInterstitialAd, so clicks before a show
                // call reach only the logs.
                if (interstitialShowListeners.get(adId) != null) {
                    interstitialShowListeners.get(adId).onInterstitialClick();
                }

                MediationActionLog.getInstance().mediationActionLog(3003, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (logable) {
                }

                if (interstitialShowListeners.get(adId) != null) {
                    interstitialShowListeners.get(adId).onInterstitialImpression();
                }

                MediationActionLog.getInstance().mediationActionLog(3002, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, sourceId, appId);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (logable) {
                }
            }

            // Closing tells the show listener first, then removes it and destroys the SDK object;
            // after this the ad id no longer resolves in isInterstitialAvailable.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (logable) {
                }

                if (interstitialShowListeners.get(adId) != null) {
                    interstitialShowListeners.get(adId).onInterstitialClose();
                }
                interstitialShowListeners.remove(adId);

                clearShowedInterstitial(adId);
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Loads one rewarded video under a fresh ad id, stores it on success and reports through
     * videoLoadListener; playback events reach the show listener that showRewardedVideo registers
     * under the same id.
     */
    @Override
    public void loadRewardedVideo(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final OnRewardedVideoLoadListener videoLoadListener) {
        if (placementEntity == null || adUnitEntity == null) {
            if (videoLoadListener != null) {
                videoLoadListener.onLoadFailed(-1, "params error");
            }
            return;
        }

        final String placementId = placementEntity.getPlacementId();
        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String bidRequestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();
        final String adId = generateAdId(placementId);

        MediationActionLog.getInstance().mediationActionLog(3000, 2,
                placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_start", placementId, sourceId, appId);

        if (TextUtils.isEmpty(sourceId) || getContext() == null || !AudienceNetworkAds.isInitialized(getContext())) {

            if (videoLoadListener != null) {
                videoLoadListener.onLoadFailed(-1, "params error");
            }
            return;
        }

        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, sourceId);

        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (logable) {
                }

                int errorCode = adError.getErrorCode();
                String message = adError.getErrorMessage();

                // A failed load also tells the availability listener that this placement has no
                // video, before the load listener hears of the failure.
                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(placementId, false);
                }


                if (videoLoadListener != null) {
                    videoLoadListener.onLoadFailed(errorCode, "third load failed");
                }

                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, sourceId, appId, errorCode, message);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (logable) {
                }

                // The SDK object is stored before the local on the next line shadows its name with
                // the SDK's own entity type.
                rewardedVideoAds.put(adId, rewardedVideoAd);

                com.talvirio.sdk.ads.entity.RewardedVideoAd rewardedVideoAd = new com.talvirio.sdk.ads.entity.RewardedVideoAd();
                rewardedVideoAd.setPlacementId(placementId);
                rewardedVideoAd.setSourceType("Facebook");
                rewardedVideoAd.setNetworkSourceName("Facebook");
                rewardedVideoAd.setBidRequestId(bidRequestId);
                rewardedVideoAd.setSessionId(sessionId);
                rewardedVideoAd.setAdId(adId);
                rewardedVideoAd.setAppId(appId);
                rewardedVideoAd.setSourceId(sourceId);

                if (videoLoadListener != null) {
                    videoLoadListener.onLoadSuccess(rewardedVideoAd);
                }

                if (logable) {
                }
                MediationActionLog.getInstance().mediationActionLog(3001, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, sourceId, appId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (logable) {
                }

                if (videoShowListeners.get(adId) != null) {
                    videoShowListeners.get(adId).onVideoClick();
                }

                MediationActionLog.getInstance().mediationActionLog(3003, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (logable) {
                }

                if (videoShowListeners.get(adId) != null) {
                    videoShowListeners.get(adId).onVideoStart();
                }

                MediationActionLog.getInstance().mediationActionLog(3002, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, sourceId, appId);
            }

            // Completion sends finish and then rewarded to the show listener, with an amount of
            // "0" and the placement id, and then asks the rewarded context to run its server
            // callback.
            @Override
            public void onRewardedVideoCompleted() {
                if (logable) {
                }

                if (logable) {
                }

                if (videoShowListeners.get(adId) != null) {
                    videoShowListeners.get(adId).onVideoFinish();
                }
                if (videoShowListeners.get(adId) != null) {
                    videoShowListeners.get(adId).onVideoRewarded(String.valueOf(0), placementId);
                }

                // The rewarded context is looked up by name through ContextProxy; a null result
                // skips the server callback without an error.
                RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
                if (rewardedContext != null) {
                    rewardedContext.invokeServerCallback(placementId);
                }
            }

            // Closing notifies, then drops the show listener and destroys the stored SDK video, so
            // a closed ad cannot be shown again.
            @Override
            public void onRewardedVideoClosed() {
                if (logable) {
                }

                if (videoShowListeners.get(adId) != null) {
                    videoShowListeners.get(adId).onVideoClose();
                }

                if (videoShowListeners.containsKey(adId)) {
                    videoShowListeners.remove(adId);
                }

                clearShowedRewardedVideo(adId);
            }
        });

        rewardedVideoAd.loadAd();
    }

    /**
     * Destroys the stored rewarded video for an ad id and removes the entry; an empty id or an
     * unknown id does nothing.
     */
    private void clearShowedRewardedVideo(String uniAdId) {
        if (TextUtils.isEmpty(uniAdId)) {
            return;
        }

        if (rewardedVideoAds.containsKey(uniAdId)) {
            RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(uniAdId);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
            }

            rewardedVideoAds.remove(uniAdId);
        }
    }


    /**
     * Chooses the SDK format from nativeType, loads it and returns a one-element list holding the
     * SDK's own NativeAd entity; the entity's source type, "Facebook" or "Facebook_banner", later
     * decides which cache the show, title, validity and destroy methods read.
     */
    @Override
    public void loadNativeAd(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final int nativeType, final OnNativeLoadListener nativeLoadListener) {
        if (placementEntity == null || adUnitEntity == null) {
            if (nativeLoadListener != null) {
                nativeLoadListener.onNativeLoadFailed(-1, "params error");
            }
            return;
        }

        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String placementId = placementEntity.getPlacementId();
        final String bidRequestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();

        if (logable) {

        }

        // Unlike the interstitial and rewarded loaders, this checks inputs before logging the
        // request start, so rejected requests leave no start event.
        if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(placementId) || getContext() == null || !AudienceNetworkAds.isInitialized(getContext())) {

            if (nativeLoadListener != null) {
                nativeLoadListener.onNativeLoadFailed(-1, "params error");
            }
            return;
        }


        MediationActionLog.getInstance().mediationActionLog(3000, 2,
                placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_start", placementId, sourceId, appId);

        // template types 3, 6 and 7 are served by a native banner ad
        if (nativeType == 3 || nativeType == 6
                || nativeType == 7) {
            // Example: nativeType 6 takes this path, so the returned entity gets source type
            // "Facebook_banner" and template type 6.
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, sourceId);
            nativeBannerAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    if (logable) {
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (logable) {
                    }
                    int errorCode = adError.getErrorCode();
                    String message = adError.getErrorMessage();
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onNativeLoadFailed(errorCode, message);
                    }

                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, sourceId, appId, errorCode, message);
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    if (logable) {
                    }

                    // Only the exact banner object built above counts as a success; anything else
                    // reports "success but null".
                    if (ad != null && nativeBannerAd == ad) {
                        if (logable) {

                        }

                        com.talvirio.sdk.ads.entity.NativeAd nativeAd = new com.talvirio.sdk.ads.entity.NativeAd();
                        nativeAd.setPlacementId(placementId);
                        nativeAd.setNetworkSourceName("Facebook");
                        // This source type is how destroyNativeAd, getNativeAdTitle and
                        // isNativeAdValid later pick the banner cache over the plain native cache.
                        nativeAd.setSourceType("Facebook_banner");
                        nativeAd.setCreateTime(System.currentTimeMillis());
                        nativeAd.setTemplateType(nativeType);
                        nativeAd.setBidRequestId(bidRequestId);
                        nativeAd.setSessionId(sessionId);
                        nativeAd.setSourceId(sourceId);
                        nativeAd.setAppId(appId);

                        List<com.talvirio.sdk.ads.entity.NativeAd> list = new ArrayList<>();
                        list.add(nativeAd);

                        // Assigns the ad id to the entity and caches the SDK object under it; the
                        // list returned next carries that id.
                        saveFacebookNativeBannerSource(placementId, nativeAd, nativeBannerAd);

                        if (nativeLoadListener != null) {
                            nativeLoadListener.onNativeLoadSuccess(list);
                        }

                        MediationActionLog.getInstance().mediationActionLog(3001, 2,
                                placementId, sourceId, appId, bidRequestId, sessionId);
                        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, sourceId, appId);
                    } else {
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onNativeLoadFailed(-1, "success but null");
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (logable) {
                    }

                    // Template listeners are keyed by placement id, not ad id, so two loads on one
                    // placement share the same listener.
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onTemplateClick();
                    }

                    MediationActionLog.getInstance().mediationActionLog(3003, 2,
                            placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, sourceId, appId);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (logable) {
                    }

                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onTemplateImpression();
                    }

                    MediationActionLog.getInstance().mediationActionLog(3002, 2,
                            placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, sourceId, appId);
                }
            });
            nativeBannerAd.loadAd();
        } else if (nativeType == 1) {
            // Type 1 is rejected here without building any SDK object or logging a failure event.
            if (nativeLoadListener != null) {
                nativeLoadListener.onNativeLoadFailed(-1, "type error");
            }
        } else {
            // Every other type, including 2, 4, 5, 8 and -1, loads a plain native ad whose entity
            // gets source type "Facebook".
            final NativeAd nativeAd = new NativeAd(getContext(), sourceId);
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    if (logable) {
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (logable) {
                    }
                    int errorCode = adError.getErrorCode();
                    String message = adError.getErrorMessage();
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onNativeLoadFailed(errorCode, message);
                    }

                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, sourceId, appId, errorCode, message);
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    if (logable) {
                    }

                    if (ad != null && nativeAd == ad) {
                        if (logable) {

                        }

                        com.talvirio.sdk.ads.entity.NativeAd noxNativeAd = new com.talvirio.sdk.ads.entity.NativeAd();
                        noxNativeAd.setPlacementId(placementId);
                        noxNativeAd.setNetworkSourceName("Facebook");
                        noxNativeAd.setSourceType("Facebook");
                        noxNativeAd.setCreateTime(System.currentTimeMillis());
                        noxNativeAd.setTemplateType(nativeType);
                        noxNativeAd.setBidRequestId(bidRequestId);
                        noxNativeAd.setSessionId(sessionId);
                        noxNativeAd.setAppId(appId);
                        noxNativeAd.setSourceId(sourceId);

                        List<com.talvirio.sdk.ads.entity.NativeAd> list = new ArrayList<>();
                        list.add(noxNativeAd);

                        // Same caching path as the banner branch but into the plain native cache
                        // guarded by nativeFacebookImpressionLock.
                        saveFacebookNativeSource(placementId, noxNativeAd, nativeAd);

                        if (nativeLoadListener != null) {
                            nativeLoadListener.onNativeLoadSuccess(list);
                        }

                        MediationActionLog.getInstance().mediationActionLog(3001, 2,
                                placementId, sourceId, appId, bidRequestId, sessionId);
                        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, sourceId, appId);
                    } else {
                        if (nativeLoadListener != null) {
                            nativeLoadListener.onNativeLoadFailed(-1, "success but null");
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (logable) {
                    }

                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onTemplateClick();
                    }

                    MediationActionLog.getInstance().mediationActionLog(3003, 2,
                            placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, sourceId, appId);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (logable) {
                    }

                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onTemplateImpression();
                    }

                    MediationActionLog.getInstance().mediationActionLog(3002, 2,
                            placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, sourceId, appId);
                }
            });
            nativeAd.loadAd();
        }
    }

    /**
     * Loads an interstitial used as full-screen video, keyed by placement id in interstitialAds
     * and videoShowListeners; hasLoad and availableMap track whether a loaded ad may still be
     * reported and shown.
     */
    @Override
    public void loadFullScreenVideo(AdSize adSize, final PlacementEntity placementEntity, final OnVideoLoadListener videoLoadListener) {
        final String placementId = placementEntity.getPlacementId();
        // hasLoad true means a load is pending for this placement; showFullScreenVideo sets it
        // false, and onAdLoaded then stops reporting success.
        hasLoad.put(placementId, true);

        // Cleared before loading so isVideoAvailable returns false until this load succeeds.
        availableMap.put(placementId, false);

        final String bidRequestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();

        MediationActionLog.getInstance().mediationActionLog(3000, 2,
                placementId, "", "", bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_start", placementId, "", "");

        String sourceIdStr = "";

        if (TextUtils.isEmpty(sourceIdStr)) {
            if (videoLoadListener != null) {
                videoLoadListener.onLoadFailed(-1, "params error");
            }
            return;
        }

        final InterstitialAd interstitialAd = new InterstitialAd(context, sourceIdStr);

        // Stored before loading, unlike the ad-id path, so showFullScreenVideo can find the object
        // and check isAdLoaded at any time.
        interstitialAds.put(placementId, interstitialAd);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (logable) {
                }

                // A failed load marks the placement unavailable and tells the availability
                // listener before the load listener.
                availableMap.put(placementId, false);

                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(placementId, false);
                }

                int errorCode = adError.getErrorCode();
                String message = adError.getErrorMessage();

                if (videoLoadListener != null) {
                    videoLoadListener.onLoadFailed(errorCode, "third load failed");
                }
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, "", "", errorCode, message);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (logable) {
                }

                // Example: load sets hasLoad true, then showFullScreenVideo sets it false before
                // this callback; the callback returns here, leaving availableMap false and sending
                // no success.
                if (hasLoad.containsKey(placementId) && hasLoad.get(placementId) == false) {
                    return;
                }

                availableMap.put(placementId, true);

                if (videoLoadListener != null) {
                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    videoAd.setSourceType("Facebook");
                    videoAd.setBidRequestId(bidRequestId);
                    videoAd.setSessionId(sessionId);
                    videoLoadListener.onLoadSuccess(videoAd);
                }

                if (logable) {
                }
                MediationActionLog.getInstance().mediationActionLog(3001, 2,
                        placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, "", "");
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (logable) {
                }

                // Full-screen events reach listeners keyed by placement id, which share
                // videoShowListeners with rewarded listeners keyed by ad id.
                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoClick();
                }

                MediationActionLog.getInstance().mediationActionLog(3003, 2,
                        placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, "", "");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (logable) {
                }

                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoStart();
                }

                MediationActionLog.getInstance().mediationActionLog(3002, 2,
                        placementId, "", "", bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, "", "");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (logable) {
                }
            }

            // Dismissal only notifies close here; the listener and the stored interstitial stay in
            // their maps keyed by placement id.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (logable) {
                }

                if (videoShowListeners.get(placementId) != null) {
                    videoShowListeners.get(placementId).onVideoClose();
                }
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Loads a banner AdView sized from adSize, saves it by a generated ad id on first load and
     * returns a BannerAd carrying that id; showBannerAd later attaches the saved view.
     */
    @Override
    public void loadBannerAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, NoxBannerView noxBannerView, final OnBannerAdListener bannerAdListener) {
        if (placementEntity == null || adUnitEntity == null) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "third params error");
            }
            return;
        }

        final String placementId = placementEntity.getPlacementId();
        final String sourceId = adUnitEntity.getSourceId();
        final String appId = adUnitEntity.getNetworkAppId();
        final String bidRequestId = placementEntity.getBidRequestId();
        final String sessionId = placementEntity.getConfigSessionId();


        if (logable) {

        }

        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(sourceId) || getContext() == null || !AudienceNetworkAds.isInitialized(getContext())) {

            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "params error");
            }
            return;
        }


        // A null size is rejected before an ad id is made or a request start is logged.
        if (adSize == null) {
            if (logable) {
            }
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "size error");
            }
            return;
        }

        final String adId = generateAdId(placementId);

        com.facebook.ads.AdSize adSizeFacebook = null;

        // Only three sizes are accepted, matched exactly on width and height in dp; any other pair
        // reports "size not support" without logging a request start.
        if (adSize.getWidth() == 320 && adSize.getHeight() == 50) {
            adSizeFacebook = com.facebook.ads.AdSize.BANNER_HEIGHT_50;

            if (logable) {
            }
        } else if (adSize.getWidth() == 320 && adSize.getHeight() == 100) {
            // Example: a 320 by 100 request maps to the SDK's 90-high banner, so the view served
            // is shorter than the size asked for.
            adSizeFacebook = com.facebook.ads.AdSize.BANNER_HEIGHT_90;

            if (logable) {
            }
        } else if (adSize.getWidth() == 300 && adSize.getHeight() == 250) {
            adSizeFacebook = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;

            if (logable) {
            }
        } else {
            if (logable) {
            }

            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "size not support");
            }
            return;
        }

        MediationActionLog.getInstance().mediationActionLog(3000, 2,
                placementId, sourceId, appId, bidRequestId, sessionId);
        FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_start", placementId, sourceId, appId);

        // A final copy is needed because the size variable above is reassigned inside the
        // branches.
        final com.facebook.ads.AdSize adsize = adSizeFacebook;
        final AdView banner = new AdView(context, sourceId, adsize);


        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                }

                if (logable) {

                }
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_fail", placementId, sourceId, appId, adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (logable) {

                }

                // If the SDK delivers this banner again, the ad id is already marked, so the
                // caller receives just one BannerAd per load request.
                if (!bannerLoad.containsKey(adId)) {
                    bannerLoad.put(adId, true);

                    BannerAd bannerAd = new BannerAd();
                    bannerAd.setPlacementId(placementId);
                    bannerAd.setNetworkSourceName("Facebook");
                    bannerAd.setSourceType("Facebook");
                    bannerAd.setCreateTime(System.currentTimeMillis());
                    bannerAd.setBidRequestId(bidRequestId);
                    bannerAd.setSessionId(sessionId);
                    bannerAd.setAdId(adId);
                    bannerAd.setSourceId(sourceId);
                    bannerAd.setAppId(appId);

                    // The view is saved before the caller is told, so a showBannerAd issued from
                    // within onAdLoaded already finds it.
                    saveFacebookBannerViewByAdId(adId, banner);

                    if (bannerAdListener != null) {
                        bannerAdListener.onAdLoaded(bannerAd);
                    }

                    if (logable) {

                    }

                    MediationActionLog.getInstance().mediationActionLog(3001, 2,
                            placementId, sourceId, appId, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_request_success", placementId, sourceId, appId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClick();
                }

                if (logable) {
                }
                MediationActionLog.getInstance().mediationActionLog(3003, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_click", placementId, sourceId, appId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdImpression();
                }

                if (logable) {
                }

                MediationActionLog.getInstance().mediationActionLog(3002, 2,
                        placementId, sourceId, appId, bidRequestId, sessionId);
                FirebaseLog.getInstance().trackMediationAdEvent(2, "mediation_ad_event_impression", placementId, sourceId, appId);
            }
        });

        banner.loadAd();


    }


    /**
     * Converts dp to pixels as dp times screen density plus 0.5; the sum is kept as a float, for
     * example 50 dp at density 2.0 gives 100.5.
     */
    public static float dip2px(Context context, double dpValue) {
        // The double is passed through a string and parsed back, so values too large for a float
        // become infinity rather than failing.
        String v = "" + (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
        return Float.parseFloat(v);
    }

    /**
     * Shows the interstitial stored under the entity's ad id; the show listener is registered
     * first so click, impression and close events from the SDK can find it.
     */
    @Override
    public void showInterstitialAd(com.talvirio.sdk.ads.entity.InterstitialAd interstitialAd, OnInterstitialShowListener onInterstitialShowListener) {
        if (logable) {

        }
        if (interstitialAd == null) {
            if (onInterstitialShowListener != null) {
                onInterstitialShowListener.onInterstitialError(-1, "third params error");
            }
            return;
        }

        String adId = interstitialAd.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (onInterstitialShowListener != null) {
                onInterstitialShowListener.onInterstitialError(-1, "third params error");
            }
            return;
        }

        InterstitialAd interstitialAdFacebook = interstitialAds.get(adId);

        // Both a stored object and isAdLoaded are needed; a missing or unloaded ad reports "third
        // source error" and leaves the map as it is.
        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            interstitialShowListeners.put(adId, onInterstitialShowListener);

            interstitialAdFacebook.show();
        } else {
            if (onInterstitialShowListener != null) {
                onInterstitialShowListener.onInterstitialError(-1, "third source error");
            }
        }
    }

    /**
     * Shows the full-screen interstitial stored under the placement id; an ad that is missing or
     * not yet loaded reports unavailability and a video error instead.
     */
    @Override
    public void showFullScreenVideo(String placementId, OnAdapterVideoShowListener adapterVideoShowListener) {
        // Setting hasLoad false first makes isVideoAvailable return false from now on and stops a
        // late onAdLoaded from reporting success.
        hasLoad.put(placementId, false);

        if (logable) {

        }

        // Registered before the lookup so the error path below can reach the caller through the
        // same map entry.
        videoShowListeners.put(placementId, adapterVideoShowListener);

        InterstitialAd interstitialAd = interstitialAds.get(placementId);
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            availableMap.put(placementId, false);

            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if (videoShowListeners.get(placementId) != null) {
                videoShowListeners.get(placementId).onVideoError(-1, "third source error");
            }
        }
    }

    /**
     * True only when a load was started and not followed by a show, and that load succeeded; a
     * placement missing from either map gives false.
     */
    @Override
    public boolean isVideoAvailable(String placementId) {
        return hasLoad.containsKey(placementId) && hasLoad.get(placementId) && availableMap.containsKey(placementId) && availableMap.get(placementId);
    }

    /**
     * Returns false regardless of any banner held in facebookBannerViews.
     */
    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    /**
     * Attaches the saved AdView for the banner's ad id to the host banner view, or reports "third
     * source error" when nothing is saved under that id.
     */
    @Override
    public void showBannerAd(NoxBannerView noxBannerView, BannerAd bannerAd, OnBannerShowListener onBannerShowListener) {
        if (logable) {
        }

        if (bannerAd == null || noxBannerView == null) {
            if (onBannerShowListener != null) {
                onBannerShowListener.onBannerError(-1, "third params error");
            }
            return;
        }

        String adId = bannerAd.getAdId();

        // The AdView is used as a RelativeLayout container here; the same map feeds
        // destroyBannerAd.
        RelativeLayout parent = getFacebookBannerView(adId);

        if (parent != null) {
            parent.getLayoutParams();
            // An Android view can have only one parent, so the saved AdView must not already be
            // attached to another view when this runs.
            noxBannerView.addView(parent);
        } else {
            if (onBannerShowListener != null) {
                onBannerShowListener.onBannerError(-1, "third source error");
            }
        }
    }

    /**
     * Stores the template listener by placement id; the native listeners in loadNativeAd read it
     * on click and impression.
     */
    @Override
    public void registerNativeStateListener(String placementId, OnNativeTemplateStateListener nativeTemplateStateListener) {
        templateListeners.put(placementId, nativeTemplateStateListener);
    }

    /**
     * Shows the rewarded video stored under the entity's ad id; a missing or unloaded ad reports
     * unavailability for its placement, sends a video error and clears the entry.
     */
    @Override
    public void showRewardedVideo(com.talvirio.sdk.ads.entity.RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener onAdapterVideoShowListener) {
        if (logable) {

        }

        if (rewardedVideoAd == null) {
            if (onAdapterVideoShowListener != null) {
                onAdapterVideoShowListener.onVideoError(-1, "third params error");
            }
            return;
        }

        String adId = rewardedVideoAd.getAdId();
        String placementId = rewardedVideoAd.getPlacementId();
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(placementId)) {
            if (onAdapterVideoShowListener != null) {
                onAdapterVideoShowListener.onVideoError(-1, "third params error");
            }
            return;
        }

        RewardedVideoAd rewardedVideoAdFacebook = rewardedVideoAds.get(adId);

        // The show listener is stored under the ad id before show so the SDK callbacks from
        // loadRewardedVideo can reach it.
        if (rewardedVideoAdFacebook != null && rewardedVideoAdFacebook.isAdLoaded()) {
            videoShowListeners.put(adId, onAdapterVideoShowListener);

            rewardedVideoAdFacebook.show();
        } else {

            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }

            if (onAdapterVideoShowListener != null) {
                onAdapterVideoShowListener.onVideoError(-1, "third source error");
            }

            // Clearing on failure destroys an ad that exists but is not loaded, so the same entity
            // cannot be retried.
            clearShowedRewardedVideo(adId);

        }
    }

    /**
     * Renders a loaded native ad into the host view according to its template type; each case
     * picks either the native or the native-banner cache to match the format loadNativeAd used for
     * that type.
     */
    @Override
    public void showNativeAd(NoxNativeView noxNativeView, com.talvirio.sdk.ads.entity.NativeAd nativeAd, OnNativeShowListener onNativeShowListener) {
        if (logable) {

        }

        if (nativeAd == null || noxNativeView == null) {
            if (onNativeShowListener != null) {
                onNativeShowListener.onTemplateError(-1, "third params error");
            }
            return;
        }

        int nativeType = nativeAd.getTemplateType();

        // Types 2 and 3 use the SDK's built-in renderers and register the show listener with the
        // SDK singleton; the other types use this package's own views, which receive the listener
        // directly.
        switch (nativeType) {
            // The lookup also copies the cached entry into the impression map; a null result
            // reports "ad source error" and leaves the host view unchanged.
            case 2:

                Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(), onNativeShowListener);

                NativeAd nativeAdFacebook = getFacebookNativeImpressionSource(nativeAd.getAdId());

                if (nativeAdFacebook == null) {
                    if (onNativeShowListener != null) {
                        onNativeShowListener.onTemplateError(-1, "ad source error");
                    }
                    return;
                } else {
                    View view = NativeAdView.render(noxNativeView.getContext(), nativeAdFacebook, NativeAdView.Type.HEIGHT_300);
                    noxNativeView.removeAllViews();
                    noxNativeView.addView(view);
                }
                break;
            // Type 3 was loaded as a native banner, so it is read from the banner cache and
            // rendered at the SDK's 100-high size across the full width on a white background.
            case 3:
                Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(), onNativeShowListener);

                NativeBannerAd nativeBannerAdFacebook = getFacebookNativeBannerImpressionSource(nativeAd.getAdId());
                if (nativeBannerAdFacebook == null) {
                    if (onNativeShowListener != null) {
                        onNativeShowListener.onTemplateError(-1, "ad source error");
                    }
                    return;
                } else {
                    View view = NativeBannerAdView.render(noxNativeView.getContext(), nativeBannerAdFacebook, NativeBannerAdView.Type.HEIGHT_100);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    noxNativeView.removeAllViews();
                    noxNativeView.setBackgroundColor(Color.WHITE);
                    noxNativeView.addView(view, params);
                }
                break;
            // The looked-up source is passed to the view as is, even if null; what happens then is
            // up to the view's show method.
            case 4:
                FacebookBottomInstallView bottomInstallView = new FacebookBottomInstallView(noxNativeView.getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(bottomInstallView);

                bottomInstallView.show(nativeAd, getFacebookNativeImpressionSource(nativeAd.getAdId()), onNativeShowListener);

                break;
            // Copies the host view's background and call-to-action colours into the bottom install
            // view before it is attached and shown.
            case 5:
                FacebookBottomInstallView2 bottomInstallView2 = new FacebookBottomInstallView2(noxNativeView.getContext());
                bottomInstallView2.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                bottomInstallView2.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                bottomInstallView2.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());

                noxNativeView.removeAllViews();
                noxNativeView.addView(bottomInstallView2);

                bottomInstallView2.show(nativeAd, getFacebookNativeImpressionSource(nativeAd.getAdId()), onNativeShowListener);
                break;
            // Copies the host's title, margin, padding, width and corner settings into the icon
            // view; loadNativeAd rejects type 1, so a plain native source exists here only if it
            // was cached under this ad id some other way.
            case 1:
                FacebookIconView iconView = new FacebookIconView(noxNativeView.getContext());
                iconView.setNativeBackgoundColor(noxNativeView.getBackgroundColor());
                iconView.setNativeTitleSize(noxNativeView.getTitleSize());
                iconView.setNativeTitleColor(noxNativeView.getTitleColor());
                iconView.setNativeIconLeftMargin(noxNativeView.getIconLeftMargin());
                iconView.setNativeIconTopMargin(noxNativeView.getIconTopMargin());
                iconView.setNativeIconRightMargin(noxNativeView.getIconRightMargin());
                iconView.setNativeIconBottomMargin(noxNativeView.getIconBottomMargin());
                iconView.setNativeIconInnerViewPadding(noxNativeView.getInnerPadding());
                iconView.setNativeIconWidth(noxNativeView.getIconWidth());
                iconView.setNativeIconRoundCorner(noxNativeView.getIconRoundCorner());

                noxNativeView.removeAllViews();
                noxNativeView.addView(iconView);

                iconView.show(nativeAd, getFacebookNativeImpressionSource(nativeAd.getAdId()), onNativeShowListener);
                break;
            // Types 6 and 7 both use the card view with the banner cache, matching the native
            // banner format loadNativeAd used for them; only the drawable is copied from the host.
            case 6:
                FacebookNativeCardView nativeCardView = new FacebookNativeCardView(noxNativeView.getContext());
                nativeCardView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());

                noxNativeView.removeAllViews();
                noxNativeView.addView(nativeCardView);
                nativeCardView.show(nativeAd, getFacebookNativeBannerImpressionSource(nativeAd.getAdId()), onNativeShowListener);
                break;
            case 7:
                FacebookNativeCardView nativeCardSquareView = new FacebookNativeCardView(noxNativeView.getContext());
                nativeCardSquareView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());

                noxNativeView.removeAllViews();
                noxNativeView.addView(nativeCardSquareView);
                nativeCardSquareView.show(nativeAd, getFacebookNativeBannerImpressionSource(nativeAd.getAdId()), onNativeShowListener);
                break;
            // Takes the same three colours as type 5 plus the host's background drawable before
            // showing.
            case 8:
                FacebookAutoFillBottomView autoFillBottomView = new FacebookAutoFillBottomView(noxNativeView.getContext());
                autoFillBottomView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                autoFillBottomView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                autoFillBottomView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());

                autoFillBottomView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                noxNativeView.removeAllViews();
                noxNativeView.addView(autoFillBottomView);

                autoFillBottomView.show(nativeAd, getFacebookNativeImpressionSource(nativeAd.getAdId()), onNativeShowListener);
                break;
            // The custom type requires the host to be a CustomNoxNativeView; the filler gets both
            // the entity and the SDK source, and any other host reports "not support".
            case -1:
                if (noxNativeView instanceof CustomNoxNativeView) {
                    NativeAd nativeAd1 = getFacebookNativeImpressionSource(nativeAd.getAdId());
                    FacebookCustomNativeViewFiller.fillFacebookNative((CustomNoxNativeView) noxNativeView, nativeAd, nativeAd1, onNativeShowListener);
                } else {
                    if (onNativeShowListener != null) {
                        onNativeShowListener.onTemplateError(-1, "not support");
                    }
                }
                break;
            // Unlisted types do nothing and send no callback to the show listener.
            default:
                break;
        }

    }

    /**
     * Detaches the listener before destroy so the SDK sends no further events for this banner,
     * then drops the saved view; a null banner does nothing.
     */
    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
        if (bannerAd == null) {
            return;
        }

        String adId = bannerAd.getAdId();

        AdView adView = getFacebookBannerView(adId);
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }

        removeFacebookBannerView(adId);
    }

    /**
     * Picks the cache from the source type set at load, destroys the SDK object and clears both
     * maps for that ad id; other source types are ignored.
     */
    @Override
    public void destroyNativeAd(com.talvirio.sdk.ads.entity.NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        String adId = nativeAd.getAdId();

        String sourceType = nativeAd.getSourceType();
        // The getter used here copies the cached entry into the impression map first, and the
        // remove call right after clears both maps.
        if ("Facebook".equals(sourceType)) {
            NativeAdBase nativeAdFacebook = getFacebookNativeImpressionSource(adId);
            if (nativeAdFacebook != null) {
                nativeAdFacebook.destroy();
            }

            removeFacebookNativeSource(adId);
        } else if ("Facebook_banner".equals(sourceType)) {
            NativeAdBase nativeAdFacebook = getFacebookNativeBannerImpressionSource(adId);
            if (nativeAdFacebook != null) {
                nativeAdFacebook.destroy();
            }

            removeFacebookNativeBannerSource(adId);
        }
    }

    /**
     * Replaces everything in the host media view with a new SDK MediaView sized to fill it; a null
     * host does nothing.
     */
    @Override
    public void fillNoxMediaView(NoxMediaView noxMediaView, com.talvirio.sdk.ads.entity.NativeAd nativeAd, NoxMediaListener noxMediaListener) {
        if (noxMediaView == null) {
            return;
        }

        MediaView mediaView = new MediaView(noxMediaView.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        noxMediaView.removeAllViews();
        noxMediaView.addView(mediaView, params);
    }

    /**
     * Returns the advertiser name of the cached SDK ad matching the entity's source type, or null
     * for a null entity, an unknown source type or a missing cache entry.
     */
    @Override
    public String getNativeAdTitle(com.talvirio.sdk.ads.entity.NativeAd nativeAd) {
        if (nativeAd == null) {
            return null;
        }

        String adId = nativeAd.getAdId();

        String sourceType = nativeAd.getSourceType();
        if ("Facebook".equals(sourceType)) {
            NativeAdBase facebookNativeAd = getFacebookNativeImpressionSource(adId);

            return facebookNativeAd == null ? null : facebookNativeAd.getAdvertiserName();
        } else if ("Facebook_banner".equals(sourceType)) {
            NativeAdBase facebookNativeAd = getFacebookNativeBannerImpressionSource(adId);

            return facebookNativeAd == null ? null : facebookNativeAd.getAdvertiserName();
        }

        return null;
    }


    /**
     * Checks only that the ad id is stored and not invalidated; showInterstitialAd also requires
     * isAdLoaded.
     */
    @Override
    public boolean isInterstitialAvailable(String adId) {
        if (interstitialAds.containsKey(adId)) {
            InterstitialAd facebookInstl = interstitialAds.get(adId);
            return facebookInstl != null && !facebookInstl.isAdInvalidated();
        }

        return false;
    }

    /**
     * Same test as isInterstitialAvailable, applied to rewardedVideoAds.
     */
    @Override
    public boolean isRewardedVideoAvailable(String adId) {
        if (rewardedVideoAds.containsKey(adId)) {
            RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(adId);

            return rewardedVideoAd != null && !rewardedVideoAd.isAdInvalidated();
        }

        return false;
    }

    /**
     * Valid means the cache for the entity's source type holds an SDK object under its ad id that
     * the SDK has not invalidated.
     */
    @Override
    public boolean isNativeAdValid(com.talvirio.sdk.ads.entity.NativeAd ad) {
        if (ad == null) {
            return false;
        }

        String adId = ad.getAdId();

        String sourceType = ad.getSourceType();
        if ("Facebook".equals(sourceType)) {
            NativeAdBase nativeAd = getFacebookNativeImpressionSource(adId);

            return nativeAd != null && !nativeAd.isAdInvalidated();
        } else if ("Facebook_banner".equals(sourceType)) {
            NativeAdBase nativeAd = getFacebookNativeBannerImpressionSource(adId);
            return nativeAd != null && !nativeAd.isAdInvalidated();
        }
        return false;
    }

    /**
     * Creates the ad id from the placement id, writes it into the entity and caches the SDK ad
     * under it while holding the native lock.
     */
    public void saveFacebookNativeSource(String placementId, com.talvirio.sdk.ads.entity.NativeAd nativeAd, NativeAd facebookNativeAd) {
        String adId = generateAdId(placementId);
        nativeAd.setAdId(adId);

        synchronized (nativeFacebookImpressionLock) {
            nativeFacebookCachedSources.put(adId, facebookNativeAd);
        }
    }

    /**
     * The video variant appends the current time to the placement id before making the ad id.
     */
    public void saveFacebookNativeSource(String placementId, VideoAd videoAd, NativeAd facebookNativeAd) {
        String adId = generateAdId(placementId + System.currentTimeMillis());
        videoAd.setAdId(adId);

        synchronized (nativeFacebookImpressionLock) {
            nativeFacebookCachedSources.put(adId, facebookNativeAd);
        }
    }

    /**
     * Despite the parameter name, callers pass an ad id; both native maps are cleared for it, and
     * the check-then-remove runs outside the native lock.
     */
    public void removeFacebookNativeSource(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (nativeFacebookImpressionSources.containsKey(placementId)) {
            nativeFacebookImpressionSources.remove(placementId);
        }
        if (nativeFacebookCachedSources.containsKey(placementId)) {
            nativeFacebookCachedSources.remove(placementId);
        }
    }

    /**
     * Reads the cached map directly without copying to the impression map; an empty id or unknown
     * key gives null.
     */
    public NativeAd getFacebookNativeCachedSource(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        if (nativeFacebookCachedSources.containsKey(adId)) {
            return nativeFacebookCachedSources.get(adId);
        }
        return null;
    }

    /**
     * Banner twin of saveFacebookNativeSource, using the banner map and the banner lock.
     */
    public void saveFacebookNativeBannerSource(String placementId, com.talvirio.sdk.ads.entity.NativeAd nativeAd, NativeBannerAd facebookNativeAd) {
        String adId = generateAdId(placementId);
        nativeAd.setAdId(adId);

        synchronized (nativeFacebookBannerImpressionLock) {
            nativeFacebookBannerCachedSources.put(adId, facebookNativeAd);
        }
    }

    /**
     * Banner twin of removeFacebookNativeSource, again called with an ad id despite the parameter
     * name.
     */
    public void removeFacebookNativeBannerSource(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        if (nativeFacebookBannerImpressionSources.containsKey(placementId)) {
            nativeFacebookBannerImpressionSources.remove(placementId);
        }

        if (nativeFacebookBannerCachedSources.containsKey(placementId)) {
            nativeFacebookBannerCachedSources.remove(placementId);
        }
    }

    /**
     * Looks up the cached ad for an ad id, records it in the impression map under the same key and
     * returns it; an unknown id stores and returns null.
     */
    public NativeAd getFacebookNativeImpressionSource(String adId) {
        synchronized (nativeFacebookImpressionLock) {

            if (TextUtils.isEmpty(adId)) {
                return null;
            }

            NativeAd faceobjNativeAd = nativeFacebookCachedSources.get(adId);
            // This put runs on every lookup, so showing, checking validity or reading the title of
            // an ad all create an impression map entry.
            nativeFacebookImpressionSources.put(adId, faceobjNativeAd);
        }

        // This read happens after the lock is released, so a concurrent remove between the two
        // steps would make it return null.
        return nativeFacebookImpressionSources.get(adId);
    }

    /**
     * Reads only the impression map, so it returns null for an ad whose impression getter has not
     * yet been called.
     */
    public NativeAd getFacebookNativeSource(String placementId) {
        if (!nativeFacebookImpressionSources.containsKey(placementId)) {
            return null;
        }

        return nativeFacebookImpressionSources.get(placementId);
    }

    /**
     * Banner twin of getFacebookNativeImpressionSource, under the banner lock.
     */
    public NativeBannerAd getFacebookNativeBannerImpressionSource(String adId) {
        synchronized (nativeFacebookBannerImpressionLock) {

            if (TextUtils.isEmpty(adId)) {
                return null;
            }

            NativeBannerAd faceobjNativeAd = nativeFacebookBannerCachedSources.get(adId);
            nativeFacebookBannerImpressionSources.put(adId, faceobjNativeAd);
        }

        return nativeFacebookBannerImpressionSources.get(adId);
    }

    /**
     * Banner twin of getFacebookNativeSource; like it, the key is whatever id the impression
     * getter stored.
     */
    public NativeBannerAd getFacebookNativeBanner(String placementId) {
        if (!nativeFacebookBannerImpressionSources.containsKey(placementId)) {
            return null;
        }

        return nativeFacebookBannerImpressionSources.get(placementId);
    }

    /**
     * Destroys and removes the interstitial under an ad id; the local is named like a rewarded
     * video but holds an interstitial.
     */
    private void clearShowedInterstitial(String uniAdId) {
        if (TextUtils.isEmpty(uniAdId)) {
            return;
        }

        if (interstitialAds.containsKey(uniAdId)) {
            InterstitialAd rewardedVideoAd = interstitialAds.get(uniAdId);

            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
            }

            interstitialAds.remove(uniAdId);
        }
    }

    /**
     * The parameter holds an ad id, matching how saveFacebookBannerViewByAdId keys the map.
     */
    private AdView getFacebookBannerView(String placementId) {
        if (facebookBannerViews.containsKey(placementId)) {
            return facebookBannerViews.get(placementId);
        }

        return null;
    }

    /**
     * Removes the saved banner view for an ad id without destroying it; destroyBannerAd destroys
     * it first.
     */
    private void removeFacebookBannerView(String placementId) {
        if (facebookBannerViews.containsKey(placementId)) {
            facebookBannerViews.remove(placementId);
        }
    }

    /**
     * Replaces any earlier view saved under the same ad id without destroying it.
     */
    private void saveFacebookBannerViewByAdId(String adId, AdView adView) {
        facebookBannerViews.put(adId, adView);
    }

}
