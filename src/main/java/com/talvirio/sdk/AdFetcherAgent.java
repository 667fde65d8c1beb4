/*
 * Loads ads for one placement context: banners, interstitials, rewarded and full-screen videos,
 * template natives, and a batch of template natives spread over many placements. Each
 * single-format loader reads the placement's supported ad units from AdUnitManager. A per-format
 * counter picks the current unit, the unit's source picks the adapter, and a unit whose source has
 * no adapter is skipped by recursing to the next one. The multi-placement loader runs in rounds:
 * runTimes indexes every placement's unit list at once, and Noxmobi sources go through a shared
 * native context while other sources go straight to their adapters. Placements leave runPlacements
 * when they run out of units or when addValidNativeAd or addNoxNativeAds accepts an ad for them.
 * Once runPlacements is empty, the results are gathered in allPlacements order and may be padded
 * from nativeAds. All of this state lives in public fields that the callback objects receive
 * through this.
 */
package com.talvirio.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.nativead.NativeContext;
import com.talvirio.sdk.ads.nativead.populargame.PopularGameContext;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.MultiTemplateNativeEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.AdBannerListener;
import com.talvirio.sdk.export.listener.RequestBannerListener;
import com.talvirio.sdk.export.listener.RequestNativeListener;
import com.talvirio.sdk.export.listener.RequestTemplateNativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all request state in mutable public fields, so the callback objects built with this read
 * and change the same counters and lists that the load methods use.
 */
public class AdFetcherAgent {

    public NoxBannerView mBannerView;
    public Context mContext;
    public PlacementEntity mPlacement;
    public AdSize mAdSize;
    public int mLoadTimes = 0;
    public AdBannerListener mBannerListener;
    public MainContext mMainContext;
    public Map<String, Integer> adPlacements = new HashMap<>();
    /**
     * When true, the multi-native finish step hands results to the listener only if fillRequest is
     * also set, and first pads placements that have no ad.
     */
    public boolean fillEnabled = false;   //是否填充
    /**
     * Set by loadPopularGame when no popular-game context exists; read only by the finish step of
     * loadMultiTemplateNative.
     */
    public boolean fillRequest = false;
    /**
     * Set once loadMultiTemplateNative reaches its finish step, including the early return when
     * fill is enabled but not yet requested.
     */
    public boolean resultReady = false;

    /**
     * Pool used by assignExtraPlacements, consumed in order from index 0, to fill placements that
     * got no ad.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    public List<NativeAd> resultAds = new ArrayList<>();
    public RequestNativeListener nativeListener = null;  //联盟广告拉去完成后的回调
    /**
     * Placements still in play in the current multi-native round; entries are removed when
     * exhausted or when an ad is accepted for them.
     */
    public List<String> runPlacements = new ArrayList<>();
    public List<String> finishedPlacements = new ArrayList<>();
    public List<String> skipPlacements = new ArrayList<>();
    /**
     * Snapshot of the first placement list given to loadMultiTemplateNative; it fixes the order of
     * the final results and is never re-seeded while non-empty.
     */
    public List<String> allPlacements = new ArrayList<>();
    public int nativeRequestCount = 0;
    /**
     * Round index applied to every placement's ad unit list at the same time: round 0 uses unit 0
     * of each placement, round 1 uses unit 1, and so on.
     */
    public int runTimes = 0;
    /**
     * Counts the non-Noxmobi placements in the current round that had no unit list or no adapter;
     * it is reset at the start of each round.
     */
    public int anotherRunTime = 0;
    /**
     * Accepted multi-native ads, one entity per acceptance, searched by placement when the results
     * are collected.
     */
    public List<MultiTemplateNativeEntity> multiNativeEntities = new ArrayList<>();
    /**
     * Each of these two flags is true when its source group has no pending work in the current
     * round.
     */
    public boolean noxmbiFinish = false;
    public boolean anotherFinish = false;
    public int mFullScreenLoadTimes = 0;  //请求次数
    public int mInterstitialLoadTimes = 0;
    public int mRewardedLoadTimes = 0;
    /**
     * Index of the next banner unit to try; it is reset to 0 only when the adapter-less
     * fallthrough reaches the end of the list.
     */
    public int mBannerLoadTimes = 0;  //请求一轮
    public int bannerRunRound = 0; //跑完一轮
    /**
     * Cleared when a banner unit is picked for loading; this class never sets it back to true.
     */
    public boolean bannerSourceLoadFinish = true;
    public RequestBannerListener requestBannerListener;

    /**
     * context must be non-null, because getContext is called on it right away.
     */
    public AdFetcherAgent(MainContext context) {
        mMainContext = context;
        mContext = context.getContext();
    }

    /**
     * 请求banner
     */
    public void loadBannerAd() {
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadBannerAd---bannerLoadTimes:" + mBannerLoadTimes);
        // Uses mPlacement directly, so setPlacement must be called first or this throws a
        // NullPointerException.
        List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(mPlacement.getPlacementId());
        if (supportAdUnit == null || supportAdUnit.size() == 0) {
            if (mBannerListener != null) {
                mBannerListener.onAdError(2007, AiadMessage.getMsg(mContext, 2007));
            }
            return;
        }
        // The counter only grows here, so once every unit has been tried, each later call reports
        // 2008 until something resets the counter.
        if (mBannerLoadTimes >= supportAdUnit.size()) {
            if (mBannerListener != null) {
                mBannerListener.onAdError(2008, AiadMessage.getMsg(mContext, 2008));
            }
            return;
        }
        bannerSourceLoadFinish = false;
        AdUnitEntity adUnit = supportAdUnit.get(mBannerLoadTimes);
        String adSource = adUnit.getAdSource();
        // The counter is advanced before the adapter is called, so BannerAdCallback, which gets
        // the full unit list, sees the index of the next unit to try.
        mBannerLoadTimes++;
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            adapter.init(mPlacement.getPlacementId(), mMainContext, adUnit, null);
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadBannerAd---placementId:::" + mPlacement.getPlacementId()
                    + "---source::" + adSource + "----adAdapter:" + adapter.getAdapterName());
            adapter.loadBannerAd(adUnit, mAdSize, mPlacement, mBannerView,
                    new BannerAdCallback(this, adSource, supportAdUnit));
        } else {
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "onAdapter empty ----bannerLoadTimes:" + mBannerLoadTimes);
            // Example with three units and no adapters, starting at 0: each pass skips one unit
            // and recurses, the count reaches 3, which equals the size, so it resets to 0,
            // bannerRunRound becomes 1, and the listener gets "no fill".
            if (mBannerLoadTimes < supportAdUnit.size()) {
                loadBannerAd();
            } else if(mBannerLoadTimes == supportAdUnit.size()){
                mBannerLoadTimes = 0; //重置
                bannerRunRound ++;
                if (mBannerListener != null) {
                    mBannerListener.onAdError(-1, "no fill");
                }
            }
        }
    }

    /**
     * 展示banner
     * @param ad
     */
    void showBanner(BannerAd ad) {
        // The banner view must be set through setBannerView before a loaded ad can be shown.
        if (mBannerView == null) {
            if (mBannerListener != null) {
                mBannerListener.onAdError(-1, "banner view is null");
            }

            return;
        }

        String networkSourceName = ad.getNetworkSourceName();
        String adId = ad.getAdId();
        String placementId = ad.getPlacementId();
        // All three ids must be non-empty; the network source name is checked here but is not
        // copied to the exported banner.
        if (TextUtils.isEmpty(networkSourceName) || TextUtils.isEmpty(adId) || TextUtils.isEmpty(placementId)) {
            if (mBannerListener != null) {
                mBannerListener.onAdError(-1, "ad source param error");
            }

            return;
        }

        AiadBanner aiadAd = new AiadBanner();
        aiadAd.setPlacementId(ad.getPlacementId());
        aiadAd.setAdType(ad.getAdType());
        aiadAd.setAdId(ad.getAdId());

        mBannerView.show(aiadAd, new BannerShowListenerAdapter(this));
    }

    public void setPlacement(PlacementEntity placement) {
        mPlacement = placement;
    }

    /***
     * 拉插屏
     * @param placement
     * @param listener
     */
    public void loadInterstitial(final PlacementEntity placement, final OnInterstitialLoadListener listener) {
        if (placement == null) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "placement must not be null");
            }
            return;
        }
        String placementId = placement.getPlacementId();
        List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (supportAdUnit == null || supportAdUnit.size() == 0) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "placement has not support NetWork");
            }
            return;
        }
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadInterstitial " + " loadTimes :" + mInterstitialLoadTimes + "---support size:" + supportAdUnit.size());
        // Once the counter reaches the unit count this returns without calling the listener.
        if (mInterstitialLoadTimes >= supportAdUnit.size()) {
            return;
        }
        // The counter is incremented only in the no-adapter branch below; when an adapter is found
        // it is left as is here, and InterstitialLoadCallback gets the list and placement.
        AdUnitEntity adUnit = supportAdUnit.get(mInterstitialLoadTimes);
        String adSource = adUnit.getAdSource();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            adapter.init(placementId, mMainContext, adUnit, null);
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadInterstitial " + "loadAd---adapter:" + adapter.getAdapterName() + "----placementId：" + placementId + "---sourceId:" + adUnit.getSourceId());
            adapter.loadInterstitialAd(adUnit, null, placement, new InterstitialLoadCallback(this,listener,supportAdUnit,placement));
        } else {
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadInterstitial load " + " failed adapter null");

            // Skipping works like the banner path: with two adapter-less units the counter goes 0
            // to 1 and recurses, then 1 to 2, which equals the size, so "no support adapter" is
            // reported once; unlike banners, the counter is not reset.
            mInterstitialLoadTimes++;
            if (supportAdUnit.size() > mInterstitialLoadTimes) {
                loadInterstitial(placement, listener);
            } else if (supportAdUnit.size() == mInterstitialLoadTimes) {
                if (listener != null) {
                    listener
                            .onInterstitialLoadFailed(-1, "no support adapter");
                }
            }
        }
    }

    /***
     * 拉激励视频
     * @param placement
     * @param listener
     */
    public void loadRewardedVideo(final PlacementEntity placement, final OnRewardedVideoLoadListener listener) {
        if (placement == null) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement must not be null");
            }
            return;
        }
        String placementId = placement.getPlacementId();
        List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (supportAdUnit == null || supportAdUnit.size() == 0) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement has not support NetWork");
            }
            return;
        }
        // An exhausted counter returns silently, as in loadInterstitial.
        if (mRewardedLoadTimes >= supportAdUnit.size()) {
            return;
        }
        AdUnitEntity adUnit = supportAdUnit.get(mRewardedLoadTimes);
        String adSource = adUnit.getAdSource();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            // Unlike interstitials, init gets a RewardedAvailableListener bound to this agent
            // instead of null.
            adapter.init(placementId, mMainContext, adUnit, new RewardedAvailableListener(this));
            adapter.loadRewardedVideo(adUnit, null, placement, new RewardedVideoLoadCallback(this,listener,supportAdUnit,placement));
        } else {
            mRewardedLoadTimes++;
            if (supportAdUnit.size() > mRewardedLoadTimes) {
                loadRewardedVideo(placement, listener);
            } else if (supportAdUnit.size() == mRewardedLoadTimes) {
                if (listener != null) {
                    listener
                            .onLoadFailed(-1, "no support adapter");
                }
            }
        }
    }

    /***
     * 拉全屏视频广告
     * @param placement
     * @param listener
     */
    public void loadFullScreenVideo(final PlacementEntity placement, final OnVideoLoadListener listener) {
        if (placement == null) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement must not be null");
            }
            return;
        }
        String placementId = placement.getPlacementId();
        List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (supportAdUnit == null || supportAdUnit.size() == 0) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement has not support NetWork");
            }
            return;
        }
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadFullScreenVideo " + " loadTimes :" + mFullScreenLoadTimes + "---support size:" + supportAdUnit.size());

        // An exhausted counter returns silently; units without an adapter are skipped by the same
        // advance-and-recurse step used for rewarded video.
        if (mFullScreenLoadTimes >= supportAdUnit.size()) {
            return;
        }
        AdUnitEntity adUnit = supportAdUnit.get(mFullScreenLoadTimes);
        String adSource = adUnit.getAdSource();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        if (adapter != null) {
            // The unit is passed only to init, because the adapter's full-screen load call below
            // receives just the placement.
            adapter.init(placementId, mMainContext, adUnit, new VideoAvailableListener(this));
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadFullScreenVideo " + "loadAd---adapter:" + adapter.getAdapterName() + "----placementId：" + placementId + "---sourceId:" + adUnit.getSourceId());
            adapter.loadFullScreenVideo(null, placement, new FullScreenVideoLoadCallback(this,listener,supportAdUnit,placement));
        } else {
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadFullScreenVideo load " + " failed adapter null");
            mFullScreenLoadTimes++;
            if (supportAdUnit.size() > mFullScreenLoadTimes) {
                loadFullScreenVideo(placement, listener);
            } else if (supportAdUnit.size() == mFullScreenLoadTimes) {
                if (listener != null) {
                    listener
                            .onLoadFailed(-1, "no support adapter");
                }
            }
        }
    }

    /***
     * 设置广告尺寸
     * @param adSize
     */
    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    /***
     * 加载模板原生广告
     * @param size
     * @param placement
     * @param num
     * @param listener
     */
    public void loadNativeAd(AdSize size, PlacementEntity placement, int num, RequestTemplateNativeListener listener) {
        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadNativeAd start NormalMode");
        // placement must be non-null; unlike the other loaders, there is no null guard here.
        String placementId = placement.getPlacementId();
        List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(placementId);
        if (supportAdUnit == null || supportAdUnit.size() == 0) {
            if (listener != null) {
                listener.onRequestFinish(createEvent(2007,
                        AiadMessage.getMsg(mContext, 2007)), null);
            }
            return;
        }
        // Always starts from the first unit; TemplateNativeRequestListener gets the full list,
        // size, placement and count to carry on from there.
        AdUnitEntity adUnit = supportAdUnit.get(0);

        loadTemplateNative(adUnit, size, placement, num,
                new TemplateNativeRequestListener(this, listener, supportAdUnit, size, placement, num));
    }

    void loadTemplateNative(AdUnitEntity adUnit, AdSize size, PlacementEntity placement, int num,
                                    final RequestTemplateNativeListener listener) {
        String placementId = placement.getPlacementId();
        String adSource = adUnit.getAdSource();

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        LogUtils.logDebug("NoxmobiAdFetcherAgent","adapter name::::"+(adapter == null?null:adapter.getAdapterName())+"---source::::"+adSource);
        if (adapter != null) {
            adapter.init(placementId, mMainContext, adUnit, null);
            LogUtils.logDebug("NoxmobiAdFetcherAgent","loadTemplate===="+adapter.getAdapterName()+"---adSource:"+adSource);
            // The state listener is registered before the load call, so state reported during
            // loading already reaches NativeTemplateStateAdapter.
            adapter.registerNativeStateListener(placementId, new NativeTemplateStateAdapter(this, placementId));
            adapter.loadNativeAd(adUnit, size, placement, num, new NativeLoadCallback(this, listener));
        } else if (listener != null) {
            listener.onRequestFinish(createEvent(-1,
                    "native load error"), null);
        }
    }

    /**
     * 拉取更多的模板广告
     * @param size
     * @param placements
     * @param num
     * @param listener
     */
    public void loadMultiTemplateNative(final AdSize size, final List<String> placements, final int num, final RequestNativeListener listener) {
        // Stored for later use, because completion can be reported from calls made by callbacks,
        // not from this frame.
        nativeListener = listener;

        // Seeding happens only while allPlacements is empty, so recursive calls (which pass
        // runPlacements) add nothing, and a later top-level call on the same agent ignores its new
        // list and keeps the old state.
        if (allPlacements.size() == 0) {
            allPlacements.addAll(placements);
            runPlacements.addAll(placements);
        }

        LogUtils.logDebug("NoxmobiAdFetcherAgent", "start runplacements size:" + runPlacements.size());

        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadMultiTemplateNative start runTime:" + runTimes +
                "----runPlacements:" + runPlacements.size() + "---multiNative:" + multiNativeEntities.size());
        List<String> noxmobiRunPlacements = new ArrayList<>();
        List<String> anotherRunPlacements = new ArrayList<>();
        List<String> clearPlacements = new ArrayList<>();
        for (int i = 0; i < runPlacements.size(); i++) {
            String placementId = runPlacements.get(i);

            List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(placementId);
            // A placement is exhausted when its unit list is null or has no entry at runTimes; for
            // example, with runTimes 2, a placement with two units is cleared.
            if (supportAdUnit != null && supportAdUnit.size() > runTimes) {
                AdUnitEntity adUnit = supportAdUnit.get(runTimes);
                String adSource = adUnit.getAdSource();
                LogUtils.logDebug("NoxmobiAdFetcherAgent", "deal source adsource1111:" + adSource + "---placementId:" + placementId);
                // A unit with an empty source joins neither group and is not cleared, so its
                // placement stays in runPlacements for the next round.
                if (!TextUtils.isEmpty(adSource)) {
                    LogUtils.logDebug("NoxmobiAdFetcherAgent", "deal source adsource2222:" + adSource + "---placementId:" + placementId);
                    if (adSource.equals("Noxmobi")) {
                        noxmobiRunPlacements.add(placementId);
                    } else {
                        anotherRunPlacements.add(placementId);
                    }
                }
            } else {
                LogUtils.logDebug("NoxmobiAdFetcherAgent", "deal source adsource clear:" + runTimes);
                clearPlacements.add(placementId);
            }
        }

        // Removal happens after the indexed loop so that entries do not shift while the loop is
        // still reading them.
        for (String str : clearPlacements) {
            if (runPlacements.contains(str)) {
                runPlacements.remove(str);
            }
        }

        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadMultiTemplateNative deal runTime:" + runTimes +
                "----runPlacements:" + runPlacements.size() + "---multiNative:" + multiNativeEntities.size());

        if (runPlacements.size() == 0) {
            if (multiNativeEntities.size() > 0) {
                LogUtils.logDebug("NoxmobiAdFetcherAgent", "return result success");
                // Result order follows allPlacements, and each placement gets the first entity
                // stored for it.
                resultAds = collectPlacementAds(); //返回给上层最终结果
                resultReady = true;
                // With fill enabled but no fill request yet, this returns without calling the
                // listener, leaving resultAds and resultReady set.
                if (fillEnabled) {
                    if (fillRequest) {
                        assignExtraPlacements();
                    } else {
                        return;
                    }
                }

                NoxEvent event = createSuccessEvent();
                if (listener != null) {
                    listener.onRequestFinish(event, parseNativeAds(resultAds));
                }
            } else {
                // resultAds is not rebuilt on this path, so padding adds to whatever it already
                // holds.
                LogUtils.logDebug("NoxmobiAdFetcherAgent", "return result failed");
                resultReady = true;
                if (fillEnabled) {
                    if (fillRequest) {
                        assignExtraPlacements();
                    } else {
                        return;
                    }

                    NoxEvent event = createSuccessEvent();
                    if (listener != null) {
                        listener.onRequestFinish(event, parseNativeAds(resultAds));
                    }
                } else {
                    NoxEvent event = createEvent(-1, "no fill");
                    if (listener != null) {
                        listener.onRequestFinish(event, null);
                    }
                }
            }
            return;
        }

        LogUtils.logDebug("NoxmobiAdFetcherAgent", "loadMultiTemplateNative deal noxmobiRunPlacements:" +
                noxmobiRunPlacements.size() + "----anotherRunPlacements:" + anotherRunPlacements.size());
        // Every remaining placement had an empty source this round, so the round advances; for
        // example, placement A with one unit whose source is empty is kept in round 0 and cleared
        // in round 1.
        if (noxmobiRunPlacements.size() == 0 && anotherRunPlacements.size() == 0) {
            runTimes = runTimes + 1;
            loadMultiTemplateNative(size, placements, num, listener);
            return;
        }

        // A group with no placements this round counts as finished right away.
        noxmbiFinish = true;
        anotherFinish = true;
        if (noxmobiRunPlacements.size() > 0) {
            noxmbiFinish = false;
        }
        if (anotherRunPlacements.size() > 0) {
            anotherFinish = false;
        }
        if (noxmobiRunPlacements.size() > 0) {
            //加载普通模板原生广告
            NativeContext context = (NativeContext) ContextProxy.getNoxContext("aiad_native_context");
            if (context != null) {
                // NativeFetchCallback gets the size, count and listener, so results from the
                // native context can feed back into this loop.
                context.loadNativeAd(size, noxmobiRunPlacements, num, new NativeFetchCallback(this, size, num, listener));
            } else {
                // With no native context and no other-source work, the round is advanced now.
                // Otherwise the Noxmobi group counts as finished and the other-source loop below
                // runs, its last answer advancing the round.
                if (anotherFinish) {
                    runTimes = runTimes + 1;
                    loadMultiTemplateNative(size, runPlacements, num, listener);
                    return;
                }
                noxmbiFinish = true;
            }

        }

        // Reset per round, because it counts failures only among this round's other-source
        // placements.
        anotherRunTime = 0;
        for (int i = 0; i < anotherRunPlacements.size(); i++) { //可能很多
            LogUtils.logDebug("NoxmobiAdFetcherAgent", "load multi another adapter  run time :" + runTimes + "----for:" + i);
            String placementId = anotherRunPlacements.get(i);
            List<AdUnitEntity> supportAdUnit = AdUnitManager.getInstance().getSupportAdUnit(placementId);
            if (supportAdUnit == null) {
                anotherRunTime += 1;
                // Example with two other-source placements and no adapters: the first raises the
                // count to 1 and continues; the second raises it to 2, which marks the group
                // finished, and the round advances only if the Noxmobi group is also finished.
                if (anotherRunTime != anotherRunPlacements.size()) {
                    continue;
                } else {
                    anotherFinish = true;
                    if (!noxmbiFinish) {
                        continue;
                    }
                }
            } else {
                // Indexing at runTimes is in range here, because classification kept only
                // placements whose list has more than runTimes units.
                AdUnitEntity adUnit = supportAdUnit.get(runTimes);
                String adSource = adUnit.getAdSource();
                AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
                if (adapter != null) {
                    adapter.init(placementId, mMainContext, adUnit, null);
                    adapter.registerNativeStateListener(placementId,
                            new TemplateStateListener(this, placementId));
                    // The placement entity is looked up from AdPlacementManager by id, and
                    // MultiNativeLoadCounter gets the whole other-source list for this round.
                    adapter.loadNativeAd(adUnit, size, AdPlacementManager.getInstance().getPlacement(placementId), num, new MultiNativeLoadCounter(this,
                            anotherRunPlacements, size, num, listener));
                    // A dispatched load skips the round advance at the end of the loop body.
                    continue;
                } else {
                    LogUtils.logDebug("NoxmobiAdFetcherAgent", "load multi adapter null----anotherRunTime:" + anotherRunTime + "----noxmbiFinish:" + noxmbiFinish);
                    anotherRunTime += 1;
                    if (anotherRunTime != anotherRunPlacements.size()) {
                        continue;
                    } else {
                        anotherFinish = true;
                        if (!noxmbiFinish) {
                            continue;
                        }
                    }
                }
            }
            // Reached only after the last failing other-source placement, when both groups are
            // finished; the recursion passes runPlacements, which has no effect because
            // allPlacements is already seeded.
            runTimes = runTimes + 1;
            loadMultiTemplateNative(size, runPlacements, num, listener);
        }
    }

    /**
     * 加载热门游戏列表
     * @param req
     */
    public void loadPopularGame(final int req) {
        // Does nothing unless fill is enabled, so fillRequest stays false in that case.
        if (!fillEnabled) {
            return;
        }
        PopularGameContext context = (PopularGameContext) ContextProxy.getNoxContext("aiad_popular_game_context");
        // With no popular-game context, fillRequest is set at once, so the multi-native finish
        // step pads from whatever nativeAds holds.
        if (context == null) {
            fillRequest = true;
            return;
        }
        // PopularGameRequestAdapter gets this agent, so the request's outcome can update the
        // agent's shared fields.
        context.getPopularGameList(req, new PopularGameRequestAdapter(this));
    }

    public void setBannerListener(AdBannerListener listener) {
        mBannerListener = listener;
    }

    public void setRequestBannerListener(RequestBannerListener listener) {
        requestBannerListener = listener;
    }

    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    public void setBannerView(NoxBannerView bannerView) {
        mBannerView = bannerView;
    }

    NoxEvent createEvent(int code, String msg) {
        NoxEvent event = new NoxEvent();
        event.setCode(code);
        event.setMessage(msg);
        return event;
    }

    /**
     * Code 0 marks success; no message is set.
     */
    NoxEvent createSuccessEvent() {
        NoxEvent event = new NoxEvent();
        event.setCode(0);

        return event;
    }

    /**
     * Accepts Noxmobi ads whose cached placement source has a non-empty title that differs from
     * the accepted Noxmobi ad checked by hasNativeTitle. Each accepted ad removes its placement
     * from runPlacements and adds an entity. Unlike addValidNativeAd, it does not record the
     * placement in finishedPlacements.
     */
    void addNoxNativeAds(List<NativeAd> mergeAds) {
        if (mergeAds == null || mergeAds.size() == 0) {
            return;
        }
        for (NativeAd nativeAd : mergeAds) {
            String placementId = nativeAd.getPlacementId();
            // getNativeCachedPlacementSource must return non-null for every ad id, because its
            // result is used directly.
            String title = AdPlacementManager.getInstance().getNativeCachedPlacementSource(nativeAd.getAdId()).getTitle();

            boolean hasCommonAd = hasNativeTitle("Noxmobi",title);
            LogUtils.logDebug("NoxmobiAdFetcherAgent","placement::"+placementId+"----hasCommonAd:::"+hasCommonAd);
            if (TextUtils.isEmpty(title)||hasCommonAd) {
                continue;
            }
            if (runPlacements.contains(placementId)) {
                runPlacements.remove(placementId);
            }
            MultiTemplateNativeEntity multi = new MultiTemplateNativeEntity();
            multi.setNativeAd(nativeAd);
            multi.setGetOrFinish(true);
            multi.setAdSource("Noxmobi");
            multi.setPlacementId(placementId);
            multiNativeEntities.add(multi);
        }
    }

    /**
     * Accepts one ad only when an adapter exists for its network source, the adapter gives a
     * non-empty title, and that title does not match the accepted ad hasNativeTitle compares for
     * that source.
     */
    void addValidNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        boolean addCount;
        String placementId = nativeAd.getPlacementId();
        String adSource = nativeAd.getNetworkSourceName();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
        boolean hasCommonAd = false;
        if (adapter != null) {
            String nativeTitle = adapter.getNativeAdTitle(nativeAd);
            if (!TextUtils.isEmpty(nativeTitle)) {
                hasCommonAd = hasNativeTitle(adSource, nativeTitle);
            }
            addCount = !TextUtils.isEmpty(nativeTitle) && !hasCommonAd;
        } else {
            addCount = false;
        }
        if (addCount) {
            // An accepted ad ends its placement's part in later rounds, because the round loop
            // only walks runPlacements.
            if (runPlacements.contains(placementId)) {
                runPlacements.remove(placementId);
            }

            if (!finishedPlacements.contains(placementId)) {
                finishedPlacements.add(placementId);
            }

            MultiTemplateNativeEntity multi = new MultiTemplateNativeEntity();
            multi.setNativeAd(nativeAd);
            multi.setGetOrFinish(true);
            multi.setAdSource(adSource);
            multi.setPlacementId(placementId);
            multiNativeEntities.add(multi);
        }
    }

    /**
     * Compares only against the first stored entity whose ad has the same network source, then
     * stops: with stored titles "a" then "b" from one source, checking "b" compares against "a"
     * and returns false.
     */
    private boolean hasNativeTitle(String source,String nativeTitle) {
        boolean hasCommon = false;
        for (int i = 0; i < multiNativeEntities.size(); i++) {
            MultiTemplateNativeEntity multiEntity = multiNativeEntities.get(i);
            NativeAd nativeAd = multiEntity.getNativeAd();
            String adSource = nativeAd.getNetworkSourceName();
            if(adSource.equals(source)) {
                AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adSource);
                // An adapter must exist for every source already stored, because the lookup result
                // is used directly.
                String nativeTitleT = adapter.getNativeAdTitle(nativeAd);

                if (!TextUtils.isEmpty(nativeTitleT) && (nativeTitleT.equals(nativeTitle))) {
                    hasCommon = true;

                }
                break;
            }
        }

        return hasCommon;
    }

    /**
     * Matches by the ad's placement id, which must be non-null for each ad in the list.
     */
    private boolean containsPlacement(List<NativeAd> ads, String placementId) {
        for (int m = 0; m < ads.size(); m++) {
            NativeAd data = ads.get(m);
            String adPid = data.getPlacementId();
            if (adPid.equals(placementId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each placement with no result the next unused ad from nativeAds. Example:
     * allPlacements [A, B, C], resultAds holding B, and nativeAds [x, y] gives A x and C y. With
     * only x in the pool, C stays empty.
     */
    void assignExtraPlacements() {
        List<NativeAd> alllist = new ArrayList<>();
        // The check runs against a snapshot of the results taken before padding starts, so only
        // the existing results decide which placements are missing.
        alllist.addAll(resultAds);
        int realIndex = 0;
        for (int i = 0; i < allPlacements.size(); i++) {
            String placementId = allPlacements.get(i);
            if (!containsPlacement(alllist, placementId)) {
                if (nativeAds.size() > realIndex) {
                    NativeAd copyData = nativeAds.get(realIndex);
                    // The pooled ad is changed in place and retagged as an extra Noxmobi template
                    // ad, then registered under its new placement.
                    copyData.setPlacementId(placementId);
                    copyData.setNetworkSourceName("Noxmobi");
                    copyData.setSourceType("Extra");
                    copyData.setTemplateType(1);
                    AdPlacementManager.getInstance().addNativePlacementSource(placementId, copyData);
                    resultAds.add(copyData);
                    realIndex++;
                }
            }
        }
    }

    private NativeAd findNativeAdByPlacement(String placementId) {
        for(int i = 0;i < multiNativeEntities.size(); i++) {
            MultiTemplateNativeEntity multiEntity = multiNativeEntities.get(i);
            if (placementId.equals(multiEntity.getPlacementId())) {
                NativeAd ad = multiEntity.getNativeAd();
                return ad;
            }
        }
        return null;
    }

    /**
     * Returns null when no placements were seeded; placements without an accepted ad are left out,
     * so the list can be shorter than allPlacements.
     */
    private List<NativeAd> collectPlacementAds() {
        if (allPlacements.size() == 0) {
            return null;
        }

        List<NativeAd> result = new ArrayList<>();
        for (int i = 0; i < allPlacements.size();i++) {
            String placementId = allPlacements.get(i);
            NativeAd nativeAd = findNativeAdByPlacement(placementId);
            if (nativeAd != null) {
                result.add(nativeAd);
            }
        }
        return result;
    }

    /**
     * 解析原生广告
     * @param ads
     * @return
     */
    List<AiadNative> parseNativeAds(List<NativeAd> ads) {
        // A null input gives a null output, and null entries are skipped.
        if (ads == null) {
            return null;
        }
        List<AiadNative> result = new ArrayList<>();
        for (NativeAd nativeAd : ads) {
            if (nativeAd == null) {
                continue;
            }
            AiadNative note = new AiadNative();
            note.setPlacementId(nativeAd.getPlacementId());
            note.setTitle(nativeAd.getTitle());
            note.setAdId(nativeAd.getAdId());
            ArrayList<String> images = nativeAd.getImageUrls();
            if (images != null && !images.isEmpty()) {
                // Only the first image URL is exported.
                note.setImageUrl(images.get(0));
            }
            note.setIconUrl(nativeAd.getIconUrl());
            note.setDesc(nativeAd.getDesc());
            // An empty rating maps to 0; a non-numeric rating makes Float.valueOf throw
            // NumberFormatException.
            note.setRating(TextUtils.isEmpty(nativeAd.getRating()) ?
                    0.0F : Float.valueOf(nativeAd.getRating()));
            note.setLinkUrl(nativeAd.getLinkUrl());
            result.add(note);

            LogUtils.logDebug("NoxmobiAdFetcherAgent","parseNativeAdToExport------placementId:::"+note.getPlacementId());
        }
        return result;
    }
}
