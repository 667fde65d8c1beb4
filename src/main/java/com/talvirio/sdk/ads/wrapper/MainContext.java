/*
 * Acts as the SDK's central hub. The constructor builds one context object per ad feature,
 * registers each with ContextProxy under a fixed key, points the logging singletons at itself,
 * marks the SDK initialised and warms up one adapter. Load methods mostly delegate to a fresh
 * AdFetcherAgent or cache executor per call. Show methods pick an adapter either by walking the
 * placement's supported ad units in order or from the network source of a cached ad. Failures go
 * to the caller's listener: -1 for bad input, 2007 when no adapter was found, 2008 when adapters
 * exist but none had an ad ready. Per-placement state kept here is the template-video retry cursor
 * and the banner and native show listener maps.
 */
package com.talvirio.sdk.ads.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvirio.sdk.AdFetcherAgent;
import com.talvirio.sdk.ads.banner.BannerContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.init.InitContext;
import com.talvirio.sdk.ads.interstitial.InterstitialContext;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.nativead.NativeContext;
import com.talvirio.sdk.ads.nativead.populargame.PopularGameContext;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.ads.video.VideoContext;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.cache.BannerCacheExecutor;
import com.talvirio.sdk.cache.InterstitialCacheExecutor;
import com.talvirio.sdk.cache.NativeCacheExecutor;
import com.talvirio.sdk.cache.RewardedVideoLoader;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.ConfigRequestContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.AiadInterstitial;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.AiadRewardedVideo;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.AdBannerListener;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;
import com.talvirio.sdk.export.listener.RequestBannerListener;
import com.talvirio.sdk.export.listener.RequestNativeListener;
import com.talvirio.sdk.export.listener.RequestTemplateNativeListener;
import com.talvirio.sdk.log.ActionLogContext;
import com.talvirio.sdk.log.ActionLogReporter;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.log.mediationlog.MediationActionLogContext;
import com.talvirio.sdk.salog.SAProxyContext;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseContext with a null parent, making itself the root that every feature context below
 * receives as its owner.
 */
public class MainContext extends BaseContext {

    public static final String TAG = "MainContext";

    /**
     * Values stored in currentVideo to mark which show path ran last; showRewardedVideo sets 0 and
     * showFullScreenVideo sets 1.
     */
    public static final int VIDEO_REWARD = 0;
    public static final int VIDEO_FULLSCREEN = 1;

    /**
     * Starts at -1 until one of the two video show methods runs; it is set on entry, before any
     * check, so it changes even when the show then fails.
     */
    public int currentVideo = -1;
    /**
     * Static, so shared by every instance: 1003 until a MainContext finishes construction and 0
     * afterwards, the only value isInit treats as initialised.
     */
    public static int status = 1003;

    /**
     * Feature contexts created in initContextPool, each constructed with this object as owner and
     * also registered in ContextProxy.contextMap; the getters below return these same references.
     */
    public InitContext initContext;
    public RewardedContext rewardedContext;
    public ActionLogContext actionLogContext;
    public NativeContext nativeContext;
    public VideoContext videoContext;
    public SAProxyContext saProxyContext;
    public MediationActionLogContext mediationActionLogContext;
    public PopularGameContext popularGameContext;
    public InterstitialContext interstitialContext;
    public BannerContext bannerContext;
    public ConfigRequestContext configRequestContext;

    /**
     * When non-null, loadTemplateVideo loads only ad units whose ad source equals this string and
     * skips the rest; null leaves every source eligible.
     */
    public String testSource = null;

    /**
     * Per placement id, the index of the next supported ad unit loadTemplateVideo will try; an
     * entry starts at 0, grows by one per attempt and goes back to 0 when the unit list is empty
     * or exhausted.
     */
    public Map<String, Integer> adLoadTimes = new HashMap<>();

    /**
     * Order matters: feature contexts exist before the logging singletons receive this object, and
     * status becomes 0 before preInit, so isInit already reports true while that adapter's init
     * runs.
     */
    public MainContext(Context context, KSAppEntity app) {
        // Passes null as the parent, making this the root context; getContext() used below is
        // inherited from BaseContext.
        super(null, context, app, null);
        initContextPool();
        initOthers();
        status = 0;
        preInit();
    }

    /**
     * Builds eleven feature contexts, each owned by this object, and registers each, plus this
     * object itself, in the static ContextProxy.contextMap under fixed string keys, so code
     * holding only that map can look them up by key.
     */
    private void initContextPool() {
        initContext = new InitContext(this, getContext());
        ContextProxy.contextMap.put("aiad_init_context", initContext);

        rewardedContext = new RewardedContext(this, getContext());
        ContextProxy.contextMap.put("aiad_rewarded_context", rewardedContext);

        actionLogContext = new ActionLogContext(this, getContext());
        ContextProxy.contextMap.put("aiad_action_log_context", actionLogContext);

        nativeContext = new NativeContext(this, getContext());
        ContextProxy.contextMap.put("aiad_native_context", nativeContext);

        videoContext = new VideoContext(this, getContext());
        ContextProxy.contextMap.put("aiad_video_context", videoContext);

        saProxyContext = new SAProxyContext(this, getContext());
        ContextProxy.contextMap.put("aiad_sa_proxy_context", saProxyContext);

        mediationActionLogContext = new MediationActionLogContext(this, getContext());
        ContextProxy.contextMap.put("aiad_mediation_action_log_context", mediationActionLogContext);

        popularGameContext = new PopularGameContext(this, getContext());
        ContextProxy.contextMap.put("aiad_popular_game_context", popularGameContext);

        interstitialContext = new InterstitialContext(this, getContext());
        ContextProxy.contextMap.put("aiad_interstitial_context", interstitialContext);

        bannerContext = new BannerContext(this, getContext());
        ContextProxy.contextMap.put("aiad_banner_context", bannerContext);
        
        configRequestContext = new ConfigRequestContext(this,getContext());
        ContextProxy.contextMap.put("aiad_config_request_context", configRequestContext);

        //register this main context to ContextProxy
        ContextProxy.contextMap.put("aiad_main_context", this);
    }

    /**
     * Wraps an error code and message into a NoxEvent for listeners that take one event instead of
     * separate arguments, as in the RequestBannerListener path of loadBannerAd.
     */
    private NoxEvent getFailedEvent(int errorCode, String errorMsg) {
        NoxEvent noxEvent = new NoxEvent();
        noxEvent.setCode(errorCode);
        noxEvent.setMessage(errorMsg);
        return noxEvent;
    }

    /**
     * A success event carries code 0 and no message, matching the use of 0 for success.
     */
    private NoxEvent getSuccessEvent() {
        NoxEvent noxEvent = new NoxEvent();
        noxEvent.setCode(0);
        return noxEvent;
    }

    /**
     * Hands this context to the action-log, SA-log and mediation-log singletons; it runs after
     * initContextPool, so every feature context is already in place when they receive it.
     */
    private void initOthers() {
        ActionLogReporter.getInstance().setBaseContext(this);

        SALogTracker.getInstance().setContext(this);
        MediationActionLog.getInstance().initMediationActionLog(this);
    }

    /**
     * Converts internal NativeAd items into exported AiadNative objects: null input returns null,
     * null elements are skipped, and an empty rating becomes 0. A non-empty rating that is not a
     * number makes Float.valueOf throw NumberFormatException, which is not caught here. Example:
     * rating "4.5" gives 4.5f, and rating "" gives 0.
     */
    private List<AiadNative> parseNativeAdToExport(List<NativeAd> nativeAdList) {
        if (null == nativeAdList) {
            return null;
        }
        List<AiadNative> nativeList = new ArrayList<>();

        for (NativeAd nativeAd : nativeAdList) {
            if (null == nativeAd) {
                continue;
            }
            AiadNative native1 = new AiadNative();
            native1.setPlacementId(nativeAd.getPlacementId());
            native1.setTitle(nativeAd.getTitle());
            native1.setAdId(nativeAd.getAdId());

            // Only the first image URL is exported; a null or empty list leaves the image URL
            // unset.
            ArrayList<String> images = nativeAd.getImageUrls();
            if (null != images && !images.isEmpty()) {
                native1.setImageUrl(images.get(0));
            }
            native1.setIconUrl(nativeAd.getIconUrl());
            native1.setDesc(nativeAd.getDesc());

            // TextUtils.isEmpty treats null and "" alike, so both produce a rating of 0.
            float rating = TextUtils.isEmpty(nativeAd.getRating()) ? 0 : Float.valueOf(nativeAd.getRating());
            native1.setRating(rating);
            native1.setLinkUrl(nativeAd.getLinkUrl());

            nativeList.add(native1);
            LogUtils.logDebug(TAG, "parseNativeAdToExport------placementId:::" + native1.getPlacementId());
        }
        return nativeList;
    }

    /**
     * Initializes the Facebook adapter ahead of any ad request.
     */
    private void preInit() {
        // Looks up the adapter registered under that one source name and calls init with no
        // placement id, ad unit or final argument; if no such adapter is available the step is
        // skipped without any error.
        AbstractAdapter abstractAdapter = AdUnitManager.getInstance().getAvailableAdapter("Facebook");
        if (null != abstractAdapter) {
            abstractAdapter.init(null, this, null, null);
        }
    }

    public BannerContext getBannerContext() {
        return bannerContext;
    }

    public ConfigRequestContext getConfigRequestContext() {
        return configRequestContext;
    }

    public InitContext getInitContext() {
        return initContext;
    }

    public InterstitialContext getInterstitialContext() {
        return interstitialContext;
    }

    public PopularGameContext getPopularGameContext() {
        return popularGameContext;
    }

    public RewardedContext getRewardedContext() {
        return rewardedContext;
    }

    public NativeContext getNativeContext() {
        return nativeContext;
    }

    public VideoContext getVideoContext() {
        return videoContext;
    }

    /**
     * Check if the initialization is successful.
     */
    public boolean isInit() {
        // Reads the static status, so it reports whether any instance has finished construction,
        // not this one specifically.
        return (status == 0);
    }

    public void destroy() {

    }

    public void setTestSource(String testSource) {
        this.testSource = testSource;
    }

    /**
     * show reward
     */
    public void showRewardedVideo(AiadRewardedVideo rewardedVideo, PlacementEntity placementEntity, OnRewardedVideoShowListener onRewardedVideoShowListener) {
        // Recorded first, so currentVideo marks a rewarded attempt even if a check below fails.
        currentVideo = VIDEO_REWARD;
        boolean isAvailableAdapter = false;
        List<AdUnitEntity> supportAdapters =
                AdUnitManager.getInstance().getSupportAdUnit(placementEntity.getPlacementId());
        // A null list means the placement has no configured ad units. This check and the two after
        // it each stop with code -1 before any adapter is tried. An empty list passes and ends in
        // 2007 below because the loop never runs.
        if (null == supportAdapters) {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "The Placement has not support NetWork");
            }
            return;
        }

        String adid = rewardedVideo.getAdId();
        if (TextUtils.isEmpty(adid)) {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "params error");
            }
            return;
        }
        // Looks up the ad object for this ad id; it is the object passed to the chosen adapter's
        // showRewardedVideo.
        RewardedVideoAd rewardedVideoAd =
                AdPlacementManager.getInstance().getCurrentRewardVideoPlacementSource(adid);
        if (null == rewardedVideoAd) {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "source error");
            }
            return;
        }
        AbstractAdapter availableAdapter = null;
        // 依次查看广告平台是否存在
        for (int i = 0; i < supportAdapters.size(); i++) {

            // Units are tried in list order, and the first adapter reporting an ad ready for this
            // ad id shows it; later units are not consulted. Example: units A, B, C where A has no
            // adapter, B is not ready and C is ready shows through C.
            availableAdapter = AdUnitManager.getInstance().getAvailableAdapter(supportAdapters.get(i).getAdSource());
            if (availableAdapter != null) {
                LogUtils.logDebug(TAG, "showRewardedVideo" + "---->isAvailable:" + availableAdapter.isRewardedVideoAvailable(adid) + "---->sourceId:" + supportAdapters.get(i).getSourceId());
                if (availableAdapter.isRewardedVideoAvailable(adid)) {
                    // The wrapper receives this context and the caller's listener, and that
                    // wrapper is what the adapter reports show events to.
                    availableAdapter.showRewardedVideo(rewardedVideoAd, new RewardedVideoListenerWrapper(this,onRewardedVideoShowListener));
                    isAvailableAdapter = true;
                    break;
                } else {
                    LogUtils.logDebug("TalviRioSdk", "RewardedVideo" + "===>>>" + availableAdapter.getAdapterName() + "Adapter===>>>" + "available:" + availableAdapter.isRewardedVideoAvailable(placementEntity.getPlacementId()));
                }

            }
        }
        // availableAdapter holds only the lookup for the last unit tried. If the loop ended on a
        // null lookup, the caller gets 2007 even when an earlier unit had an adapter; otherwise
        // 2008 is sent unless an ad was shown. Example: A (adapter, not ready) then B (no adapter)
        // yields 2007.
        if (availableAdapter != null) {
            if (!isAvailableAdapter && null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(2008,
                        AiadMessage.getMsg(context, 2008));
            }
        } else {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(2007
                        , AiadMessage.getMsg(context, 2007));
            }
        }
    }

    /**
     * show full screen video
     */
    public void showFullScreenVideo(PlacementEntity fullVideoPlacementEntity, OnVideoShowListener onVideoShowListener) {
        // Same selection as showRewardedVideo, but readiness is checked by placement id instead of
        // ad id, no ad-id or source lookup happens, and the adapter is given only the placement
        // id.
        currentVideo = VIDEO_FULLSCREEN;
        boolean isAvailableAdapter = false;
        List<AdUnitEntity> supportAdapters =
                AdUnitManager.getInstance().getSupportAdUnit(fullVideoPlacementEntity.getPlacementId());
        if (null == supportAdapters) {
            if (null != onVideoShowListener) {
                onVideoShowListener.onVideoError(-1, "The Placement has not support NetWork");
            }
            return;
        }

        AbstractAdapter availableAdapter = null;
        // 依次查看广告平台是否存在
        for (int i = 0; i < supportAdapters.size(); i++) {
            AdUnitEntity adUnitEntity = supportAdapters.get(i);
            LogUtils.logDebug(TAG, "showFullScreenVideo" + "-----allAdapter:" + adUnitEntity.getAdSource());
            availableAdapter = AdUnitManager.getInstance().getAvailableAdapter(adUnitEntity.getAdSource());
            if (availableAdapter != null) {
                LogUtils.logDebug(TAG, "showFullScreenVideo" + "---->isAvailable:" + availableAdapter.isVideoAvailable(fullVideoPlacementEntity.getPlacementId()) + "---->sourceId:" + supportAdapters.get(i).getSourceId());
                if (availableAdapter.isVideoAvailable(fullVideoPlacementEntity.getPlacementId())) {
                    availableAdapter.showFullScreenVideo(fullVideoPlacementEntity.getPlacementId(), new VideoShowListenerAdapter(this,onVideoShowListener));
                    isAvailableAdapter = true;
                    break;
                } else {
                    LogUtils.logDebug("TalviRioSdk", "RewardedVideo" + "===>>>" + availableAdapter.getAdapterName() + "Adapter===>>>" + "available:" + availableAdapter.isRewardedVideoAvailable(fullVideoPlacementEntity.getPlacementId()));
                }

            }
        }
        // As in the rewarded path, this null check sees only the last unit's lookup: 2007 when it
        // was null, otherwise 2008 if nothing was shown.
        if (null == availableAdapter) {
            if (null != onVideoShowListener) {
                onVideoShowListener.onVideoError(2007, AiadMessage.getMsg(context, 2007));
            }
            return;
        }

        if (!isAvailableAdapter) {
            if (null != onVideoShowListener) {
                onVideoShowListener.onVideoError(2008, AiadMessage.getMsg(context, 2008));
            }
        }
    }
    /**
     * request Reward  video
     * @param placementEntity Placement information
     * @param videoLoadListener Video requests listen to the call back function
     */
    public void loadRewardedVideo(PlacementEntity placementEntity, OnRewardedVideoLoadListener videoLoadListener) {

        //clear state
        AdUnitManager.getInstance().resetAllAdapterState(placementEntity.getPlacementId());

        // A fresh agent is created for each call; the caller's listener is passed through
        // unwrapped, whereas loadFullScreenVideo wraps its listener.
        AdFetcherAgent agent = new AdFetcherAgent(this);
        agent.loadRewardedVideo(placementEntity,videoLoadListener);
    }


    /**
     * request Full Screen Video
     * @param placementEntity Placement information
     * @param videoLoadListener Video requests listen to the call back function
     */
    public void loadFullScreenVideo(PlacementEntity placementEntity, OnVideoLoadListener videoLoadListener) {
        // Clears adapter state for this placement before fetching, as loadRewardedVideo does, then
        // loads through a fresh agent with the listener wrapped together with this context.
        AdUnitManager.getInstance().resetAllAdapterState(placementEntity.getPlacementId());
        AdFetcherAgent adFetcherAgent = new AdFetcherAgent(this);
        adFetcherAgent.loadFullScreenVideo(placementEntity,new VideoLoadListenerWrapper(this,videoLoadListener));
    }

    /**
     * show Interstitial
     *
     * @param placementId                placement id
     */
    public void showInterstitial(AiadInterstitial aiadInterstitial, String placementId, OnInterstitialShowListener onInterstitialShowListener) {
        // Checks run in order: the placement has ad units, an interstitial object was given, its
        // ad id is non-empty, and an ad exists for that id. Each failure reports -1 with its own
        // message and stops.
        boolean isAvailableAdapter = false;
        List<AdUnitEntity> supportAdapters =
                AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (null == supportAdapters) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "The Placement has not support NetWork");
            }
            return;
        }

        if (null == aiadInterstitial) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "params error");
            }
            return;
        }

        String adid = aiadInterstitial.getAdId();
        if (TextUtils.isEmpty(adid)) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "params error");
            }
            return;
        }
        InterstitialAd interstitialAd = AdPlacementManager.getInstance().getCurrentInterstitialPlacementSource(adid);
        if (null == interstitialAd) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "source error");
            }
            return;
        }
        AbstractAdapter availableAdapter = null;
        // 依次查看广告平台是否存在
        for (int i = 0; i < supportAdapters.size(); i++) {
            AdUnitEntity adUnitEntity = supportAdapters.get(i);
            LogUtils.logDebug(TAG, "showInterstitialAd" + "-----allAdapter:" + adUnitEntity.getAdSource());
            // Walks units in order and shows through the first adapter whose
            // isInterstitialAvailable is true for this ad id.
            availableAdapter = AdUnitManager.getInstance().getAvailableAdapter(adUnitEntity.getAdSource());
            if (availableAdapter != null) {
                LogUtils.logDebug(TAG, "showInterstitialAd" + "---->isAvailable:" + availableAdapter.isInterstitialAvailable(adid) + "---->sourceId:" + supportAdapters.get(i).getSourceId());
                if (availableAdapter.isInterstitialAvailable(adid)) {
                    LogUtils.logDebug(TAG, "showInterstitialAd" + " ---- adId:" + adid);
                    availableAdapter.showInterstitialAd(interstitialAd, new InterstitialShowListenerLogger(this,onInterstitialShowListener));
                    isAvailableAdapter = true;
                    break;
                } else {
                    LogUtils.logDebug(TAG, "showInterstitialAd" + "===>>>" + availableAdapter.getAdapterName() + "Adapter===>>>" + "available:" + availableAdapter.isInterstitialAvailable(adid));
                }

            }
        }
        // Same last-lookup rule as the video paths: 2007 only when the final unit's adapter lookup
        // was null, otherwise 2008 if no adapter was ready.
        if (null == availableAdapter) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(2007, AiadMessage.getMsg(context, 2007));
            }
            return;
        }

        if (!isAvailableAdapter) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(2008, AiadMessage.getMsg(context, 2008));
            }
        }
    }

    /**
     * request Native list
     *
     * @param aiadNativeList            Native  ID  list
     */
    public void loadMultiTemplateNative(AdSize adSize, List<String> aiadNativeList, int index, RequestNativeListener requestNativeListener, boolean isUseCache) {
        // isUseCache sets the agent's fill option, and loadPopularGame is started with the number
        // of requested ids before the multi-template load begins.
        AdFetcherAgent adFetcherAgent = new AdFetcherAgent(this);
        adFetcherAgent.setFillEnabled(isUseCache);
        adFetcherAgent.loadPopularGame(aiadNativeList.size());
        adFetcherAgent.loadMultiTemplateNative(adSize,aiadNativeList,index,requestNativeListener);
    }

    /**
     * Loads a template video by trying the placement's ad units one at a time, using adLoadTimes
     * as a cursor so a later call resumes at the next unit. Units with no available adapter, or
     * excluded by testSource, are skipped by recursing at once; the cursor grows on every pass, so
     * recursion depth is bounded by the unit count.
     */
    public void loadTemplateVideo(AdSize adSize, PlacementEntity placementVideoEntity, OnVideoRequestListener videoRequestListener) {
        String placeId = placementVideoEntity.getPlacementId();
        // The first request for this placement starts the cursor at the first unit.
        if (!adLoadTimes.containsKey(placeId)) {
            adLoadTimes.put(placeId, 0);
        }

        List<AdUnitEntity> allAdapter = AdUnitManager.getInstance().getSupportAdUnit(placeId);
        // No units at all: reset the cursor and report 2007.
        if (null == allAdapter || allAdapter.size() == 0) {
            adLoadTimes.put(placeId, 0);
            if (null != videoRequestListener) {
                videoRequestListener.onRequestFailed(2007, AiadMessage.getMsg(context, 2007));
            }
            return;
        }
        // Example with three units: cursor 0 tries unit 0 and becomes 1; if unit 0 has no adapter,
        // the recursive call tries unit 1. Once the cursor reaches 3, the else branch reports 2008
        // and resets it to 0 for the next request.
        if (adLoadTimes.get(placeId) < allAdapter.size()) {
            AdUnitEntity adUnitEntity = allAdapter.get(adLoadTimes.get(placeId));

            String soureName = adUnitEntity.getAdSource();
            AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(soureName);

            int times = adLoadTimes.get(placeId);
            // The cursor advances before the load starts, so the next call for this placement
            // moves on to the following unit.
            adLoadTimes.put(placeId, times + 1);
            LogUtils.logDebug(TAG, "adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + soureName);

            if (null != adapter) {
                // With testSource set, only a matching source is loaded; the comparison calls
                // equals on the unit's source name.
                if (testSource == null || soureName.equals(testSource)) {
                    LogUtils.logDebug(TAG, "loadTemplate====" + adapter.getAdapterName() + "---adSource:" + soureName);
                    // The adapter is initialised with this placement and unit right before
                    // loadVideo; the retry listener receives the placement id, original listener,
                    // size and placement.
                    adapter.init(placeId, this, adUnitEntity, null);
                    adapter.loadVideo(adSize, placementVideoEntity, new VideoRequestRetryListener(this,placeId,videoRequestListener,adSize,placementVideoEntity));
                    return;
                }
            }

            // Reached when this unit gave no usable adapter; moves straight on to the next unit.
            loadTemplateVideo(adSize, placementVideoEntity, videoRequestListener);

        } else {
            // Every unit has been attempted: reset so the next request starts from the first unit
            // again, then report 2008.
            adLoadTimes.put(placeId, 0);
            if (null != videoRequestListener) {
                videoRequestListener.onRequestFailed(2008, AiadMessage.getMsg(context, 2008));
            }
        }
    }

    /**
     * Delegates to a fresh AdFetcherAgent; unlike loadMultiTemplateNative it sets no fill option
     * and starts no popular-game load.
     */
    public void loadTemplateNative(AdSize adSize,PlacementEntity placementNativeEntity,int index, RequestTemplateNativeListener listener) {
        AdFetcherAgent adFetcherAgent = new AdFetcherAgent(this);
        adFetcherAgent.loadNativeAd(adSize,placementNativeEntity,index,listener);
    }

    /**
     * Show listeners keyed by placement id, one per id; registering again for the same id replaces
     * the earlier listener, as these are plain HashMaps.
     */
    public Map<String, OnBannerShowListener> bannerShowListeners = new HashMap<>();

    public Map<String, OnNativeShowListener> nativeTemplateListeners = new HashMap<>();

    /**
     * request Banner
     *
     * @param adSize             adSize
     * @param placementBannerEntity placement information
     * @param bannerView         NoxBannerView
     */
    public void loadBannerAd(AdSize adSize, PlacementEntity placementBannerEntity, NoxBannerView bannerView, AdBannerListener adBannerListener) {
        // A null size is replaced by a default AdSize; the banner view's own size code, not this
        // object, then decides the dimensions.
        if (null == adSize) {
            adSize = new AdSize();
        }

        Context context = bannerView.getContext();
        // Size codes map to fixed dp sizes: 1 is 320x50, 2 is 320x100, 3 is 300x250, 4 is a smart
        // banner sized from the screen, and any other code sets adSize to null so the request
        // fails below.
        switch (bannerView.getBannerSize()) {
            case 1:
                adSize.setWidth(320);
                adSize.setHeight(50);
                break;
            case 2:
                adSize.setWidth(320);
                adSize.setHeight(100);
                break;
            case 3:
                adSize.setWidth(300);
                adSize.setHeight(250);
                break;
            case 4:
                // Smart banner: full screen width in dp, with height picked from screen height in
                // dp: 32 at 400 or less, 90 above 720, otherwise 50. Example: a 411x731 dp screen
                // gives 411x90; the same device in landscape, 731x411 dp, gives 731x50; a 640x360
                // dp screen gives 640x32.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Get the current screen width and height
                int widthDp = (int) DensityUtils.pxToDp(context, dm.widthPixels);
                int hightDp = (int) DensityUtils.pxToDp(context, dm.heightPixels);
                LogUtils.logDebug("MainContext", "smart banner resize before---widthDp:" + widthDp +
                        "---heightDp:" + hightDp);
                int limitHeight = 50;
                if (hightDp <= 400) {
                    limitHeight = 32;
                } else if (hightDp > 720) {
                    limitHeight = 90;
                }
                adSize.setWidth(widthDp);
                adSize.setHeight(limitHeight);
                LogUtils.logDebug("MainContext", "smart banner resize after---widthDp:" + widthDp +
                        "---heightDp:" + limitHeight);
                break;
            default:
                adSize = null;
                break;
        }

        if (null == adSize) {
            if (null != adBannerListener) {
                adBannerListener.onAdError(-1, "don't support set custom size");
            }
            return;
        }

        // The view is sized one dp larger than the ad in each dimension, converted to pixels
        // through DensityUtils with the view's context; the view must already have layout params.
        bannerView.getLayoutParams().width = (int) DensityUtils.dpToPx(bannerView.getContext(),
                adSize.getWidth() + 1);
        bannerView.getLayoutParams().height = (int) DensityUtils.dpToPx(bannerView.getContext(),
                adSize.getHeight() + 1);

        LogUtils.logDebug(TAG, "bannerview size width:" + bannerView.getLayoutParams().width +
                "---height:" + bannerView.getLayoutParams().height);
        // The agent gets size, placement, view and listener before loadBannerAd, and is registered
        // under the placement id before loading starts.
        AdFetcherAgent adFetcherAgent = new AdFetcherAgent(this);
        adFetcherAgent.setAdSize(adSize);
        adFetcherAgent.setPlacement(placementBannerEntity);
        adFetcherAgent.setBannerView(bannerView);
        adFetcherAgent.setBannerListener(adBannerListener);
        // Kept for the placement's refresh task (AdFetcherTask), which loads through it again.
        AdPlacementManager.getInstance().addAdFetcherAgent(placementBannerEntity.getPlacementId(), adFetcherAgent);
        adFetcherAgent.loadBannerAd();
    }

    /**
     * Same size table as the view-based overload, but the code comes from adSize.getFixedSize()
     * and screen metrics from this object's own context; no view is resized and the agent is not
     * registered with AdPlacementManager.
     */
    public void loadBannerAd(AdSize adSize, PlacementEntity placementBannerEntity, RequestBannerListener requestBannerListener) {
        if (null == adSize) {
            adSize = new AdSize();
        }

        switch (adSize.getFixedSize()) {
            case 1:
                adSize.setWidth(320);
                adSize.setHeight(50);
                break;
            case 2:
                adSize.setWidth(320);
                adSize.setHeight(100);
                break;
            case 3:
                adSize.setWidth(300);
                adSize.setHeight(250);
                break;
            case 4:
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Get the current screen width and height
                int widthDp = (int) DensityUtils.pxToDp(context, dm.widthPixels);
                int hightDp = (int) DensityUtils.pxToDp(context, dm.heightPixels);
                LogUtils.logDebug("MainContext", "smart banner resize before---widthDp:" + widthDp +
                        "---heightDp:" + hightDp);
                int limitHeight = 50;
                if (hightDp <= 400) {
                    limitHeight = 32;
                } else if (hightDp > 720) {
                    limitHeight = 90;
                }
                adSize.setWidth(widthDp);
                adSize.setHeight(limitHeight);
                LogUtils.logDebug("MainContext", "smart banner resize after---widthDp:" + widthDp +
                        "---heightDp:" + limitHeight);
                break;
            default:
                adSize = null;
                break;
        }

        if (null == adSize) {
            if (null != requestBannerListener) {
                // Failure returns as a NoxEvent with code -1 and a null second argument, since
                // this listener reports through a single finish callback.
                requestBannerListener.onRequestFinish(getFailedEvent(-1, "don't support set custom size"), null);
            }
            return;
        }

        AdFetcherAgent adFetcherAgent = new AdFetcherAgent(this);
        adFetcherAgent.setAdSize(adSize);
        adFetcherAgent.setPlacement(placementBannerEntity);
        adFetcherAgent.setRequestBannerListener(requestBannerListener);
        adFetcherAgent.loadBannerAd();
    }

    /**
     * register OnBannerShowListener
     */
    public void registerBannerShowListener(String pid, OnBannerShowListener onBannerShowListener) {
        // No check on pid, so a null key can be stored, although getBannerShowListener never
        // returns it because it rejects empty ids first.
        bannerShowListeners.put(pid, onBannerShowListener);
    }

    /**
     * @return Get OnBannerShowListener
     */
    public OnBannerShowListener getBannerShowListener(String pid) {
        // Null, empty and unregistered ids all yield null, so callers must handle a missing
        // listener.
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        if (bannerShowListeners.containsKey(pid)) {
            return bannerShowListeners.get(pid);
        }
        return null;
    }

    /**
     * remove OnBannerShowListener
     */
    public void removeBannerShowListener(String pid) {
        if (bannerShowListeners.containsKey(pid)) {
            bannerShowListeners.remove(pid);
        }
    }

    /**
     * register OnNativeShowListener
     */
    public void registerTemplateNativeListener(String pid, OnNativeShowListener onNativeShowListener) {
        // Keyed the same way as the banner listeners; a second registration for a pid replaces the
        // first.
        nativeTemplateListeners.put(pid, onNativeShowListener);
        LogUtils.logDebug(TAG, "registerTemplateNativeListener --- pid:" + pid + "---listener : " + onNativeShowListener);
    }

    /**
     * get OnNativeShowListener
     */
    public OnNativeShowListener getTemplateNativeListener(String pid) {
        LogUtils.logDebug(TAG, "getTemplateNativeListener ---pid:" + pid);
        // Null, empty or unregistered ids yield null.
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        LogUtils.logDebug(TAG, "getTemplateNativeListener ---contains:" + nativeTemplateListeners.containsKey(pid));
        if (nativeTemplateListeners.containsKey(pid)) {
            return nativeTemplateListeners.get(pid);
        }
        return null;
    }

    /**
     * remove OnNativeShowListener
     */
    public void removeTemplateNativeListener(String pid) {
        if (nativeTemplateListeners.containsKey(pid)) {
            nativeTemplateListeners.remove(pid);
        }
    }

    /**
     * Unlike loadRewardedVideo and loadFullScreenVideo, no adapter state is reset before this
     * interstitial load.
     */
    public void loadInterstitial(PlacementEntity interstitialPlacementEntity, OnInterstitialLoadListener onInterstitialLoadListener) {
        AdFetcherAgent adFetcherAgent = new AdFetcherAgent(this);
        adFetcherAgent.loadInterstitial(interstitialPlacementEntity,new InterstitialLoadListenerWrapper(this,onInterstitialLoadListener));
    }

    /**
     * Shows an interstitial from the ad cache instead of walking ad units: the cached ad for the
     * placement must be an InterstitialAd, and the adapter is chosen by that ad's network source
     * name.
     */
    public void showInterstitialAd(String placementId, OnInterstitialShowListener onInterstitialShowListener) {
        NoxAd cachedAd = AdCacheManager.getInstance().getCachedAd(placementId, -1);
        if (null == cachedAd) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "The placementId does not cached sources!");
            }
            return;
        }

        InterstitialAd interstitialAd = null;
        // A cached ad of another type gets the same error as a cache miss.
        if (cachedAd instanceof InterstitialAd) {
            interstitialAd = (InterstitialAd) cachedAd;
        }
        if (null == interstitialAd) {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "The placementId does not cached sources!");
            }
            return;
        }
        String adSource = cachedAd.getNetworkSourceName();

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            // This path wraps the listener in InterstitialShowListenerWrapper, whereas
            // showInterstitial uses InterstitialShowListenerLogger.
            adapter.showInterstitialAd(interstitialAd, new InterstitialShowListenerWrapper(this,onInterstitialShowListener));
        } else {
            if (null != onInterstitialShowListener) {
                onInterstitialShowListener.onInterstitialError(-1, "Params error! Not support adapter!");
            }
        }

    }

    /**
     * Cache-based counterpart of showRewardedVideo: the cached ad must be a RewardedVideoAd and
     * its network source picks the adapter; currentVideo is not updated on this path.
     */
    public void showRewardedVideoAd(String placementId, OnRewardedVideoShowListener onRewardedVideoShowListener) {
        NoxAd cachedAd = AdCacheManager.getInstance().getCachedAd(placementId, -1);
        if (null == cachedAd) {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "The placementId does not cached sources!");
            }
            return;
        }

        RewardedVideoAd rewardedVideoAd = null;
        if (cachedAd instanceof RewardedVideoAd) {
            rewardedVideoAd = (RewardedVideoAd) cachedAd;
        }
        if (null == rewardedVideoAd) {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "The placementId does not cached sources!");
            }
            return;
        }
        String adSource = cachedAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            adapter.showRewardedVideo(rewardedVideoAd, new RewardedVideoAdapterListener(this,onRewardedVideoShowListener));
        } else {
            if (null != onRewardedVideoShowListener) {
                onRewardedVideoShowListener.onRewardedVideoError(-1, "Params error! Not support adapter!");
            }
        }
    }

    /**
     * startSuccess is called right after loadPlacement returns whenever a listener is given;
     * nothing here inspects how the load turns out.
     */
    public void loadNativeAd(AdSize adSize, PlacementEntity placementNativeEntity, int loadCount, OnAdCacheStartListener onAdCacheStartListener) {
        NativeCacheExecutor nativeCacheExecutor = new NativeCacheExecutor(this);
        nativeCacheExecutor.loadPlacement(adSize,placementNativeEntity,loadCount);
        if (null != onAdCacheStartListener) {
            onAdCacheStartListener.startSuccess();
        }
    }

    /**
     * Caches banners for a placement using the same size table as the other banner loaders,
     * reporting startFailed for unsupported size codes.
     */
    public void loadBannerAd(AdSize adSize,PlacementEntity placementNativeEntity, int loadCount, OnAdCacheStartListener onAdCacheStartListener) {
        if (null == adSize) {
            adSize = new AdSize();
        }

        switch (adSize.getFixedSize()) {
            case 1:
                adSize.setWidth(320);
                adSize.setHeight(50);
                break;
            case 2:
                adSize.setWidth(320);
                adSize.setHeight(100);
                break;
            case 3:
                adSize.setWidth(300);
                adSize.setHeight(250);
                break;
            case 4:
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Get the current screen width and height
                int widthDp = (int) DensityUtils.pxToDp(context, dm.widthPixels);
                int hightDp = (int) DensityUtils.pxToDp(context, dm.heightPixels);
                LogUtils.logDebug("MainContext", "smart banner resize before---widthDp:" + widthDp +
                        "---heightDp:" + hightDp);
                int limitHeight = 50;
                if (hightDp <= 400) {
                    limitHeight = 32;
                } else if (hightDp > 720) {
                    limitHeight = 90;
                }
                adSize.setWidth(widthDp);
                adSize.setHeight(limitHeight);
                LogUtils.logDebug("MainContext", "smart banner resize after---widthDp:" + widthDp +
                        "---heightDp:" + limitHeight);
                break;
            default:
                adSize = null;
                break;
        }

        if (null == adSize) {
            if (null != onAdCacheStartListener) {
                onAdCacheStartListener.startFailed(-1, "you must forget set AdSize");
            }
            return;
        }

        // -1 means no count was chosen and becomes a default of 5; other values, including 0, pass
        // through unchanged.
        if(loadCount == -1){
            loadCount = 5;
        }

        BannerCacheExecutor bannerCacheExecutor = new BannerCacheExecutor(this);
        bannerCacheExecutor.loadPlacement(adSize,placementNativeEntity,loadCount);

        if (null != onAdCacheStartListener) {
            onAdCacheStartListener.startSuccess();
        }
    }

    /**
     * Starts caching rewarded video with a null size and a count of -1 passed straight to the
     * loader; success is reported once loadPlacement returns.
     */
    public void loadRewardedVideoAd(PlacementEntity placementRewardedEntity, OnAdCacheStartListener onAdCacheStartListener) {
        RewardedVideoLoader rewardedLoader = new RewardedVideoLoader(this);
        rewardedLoader.loadPlacement(null, placementRewardedEntity, -1);
        if (null != onAdCacheStartListener) {
            onAdCacheStartListener.startSuccess();
        }
    }

    /**
     * Interstitial counterpart of loadRewardedVideoAd, with the same null size, -1 count and
     * startSuccess once loadPlacement returns.
     */
    public void loadInterstitialAd(PlacementEntity placementInterstitialEntity, OnAdCacheStartListener onAdCacheStartListener) {
        InterstitialCacheExecutor interstitialLoader = new InterstitialCacheExecutor(this);
        interstitialLoader.loadPlacement(null, placementInterstitialEntity, -1);
        if (null != onAdCacheStartListener) {
            onAdCacheStartListener.startSuccess();
        }
    }

}
