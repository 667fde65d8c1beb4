/*
 * Runs one ad load attempt for a placement against a single ad unit and keeps that attempt's state
 * for whoever polls it. load records the start time, the unit's timeout, the priority and the
 * request arguments, then picks a per-format method from the placement's ad type. Each format
 * method looks up an adapter for the unit's ad source in AdUnitManager, initializes it and starts
 * the load with a listener built from this executor and settings read from the unit. If no adapter
 * is found, timeout is set to 0 and the callback's onLoadFailed runs unless the executor was
 * cancelled. Callers then read isReady, isTimedOut and isCancelled; the ready flag changes only
 * through setReady.
 */
package com.talvirio.sdk.mediation;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.util.TimeUtils;

public class AdRequestExecutor {

    /**
     * Set only by cancel; the shown code checks it only in the missing-adapter branches, where it
     * suppresses the failure callback.
     */
    public boolean cancelled = false;

    /**
     * Wall-clock milliseconds stamped by load; isTimedOut measures the attempt from this point.
     */
    public long startTime = 0L;

    /**
     * Copied from the unit in load; any value of zero or below turns off the check in isTimedOut,
     * which is why the missing-adapter branches reset it to 0.
     */
    public int timeout = 0;

    /**
     * Stays 1 until load overwrites it with the caller's priority.
     */
    public int priority = 1;

    public String placementId = null;

    /**
     * Written only through setReady; PolicyLoadCallback sets it true on success and on failure, so
     * it marks a finished attempt, not a filled one.
     */
    public boolean ready = false;

    public int count = 0;

    public MainContext mainContext;
    public AdUnitEntity adUnitEntity;
    public AdSize adSize;
    public PlacementEntity placementEntity;
    /**
     * Position handed to load; the native and interstitial paths pass it on to their listeners.
     */
    public int loopPosition = 0;

    /**
     * setTimeout returns the value it just stored, so a caller can assign and use it in one
     * expression.
     */
    public static int setTimeout(AdRequestExecutor executor, int timeout) {
        executor.timeout = timeout;
        return timeout;
    }

    public static boolean isCancelled(AdRequestExecutor executor) {
        return executor.cancelled;
    }

    public static long startTimeOf(AdRequestExecutor executor) {
        return executor.startTime;
    }

    public static String placementIdOf(AdRequestExecutor executor) {
        return executor.placementId;
    }

    /**
     * Only raises the flag; an adapter request that has already started is not stopped by this
     * call.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Every argument is stored on the instance before dispatch, so the getters and isTimedOut
     * describe this attempt even if dispatch fails. adUnitEntity and pid are dereferenced here
     * before any null check, so callers must not pass null for them.
     */
    public void load(
        final int priority, MainContext mainContext,
        AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity pid,
        final int position, final LoadCallback callback) {
        this.startTime = System.currentTimeMillis();
        this.timeout = adUnitEntity.getTimeout();
        this.priority = priority;
        this.placementId = pid.getPlacementId();
        this.mainContext = mainContext;
        this.adUnitEntity = adUnitEntity;
        this.adSize = adSize;
        this.loopPosition = position;
        this.placementEntity = pid;
        // ad type codes: 2 native, 3 rewarded video, 4 banner, 5 interstitial
        switch (pid.getAdType()) {
            case 5:
                this.loadInterstitial(mainContext, adUnitEntity, adSize, pid, position, callback);
                break;
            case 3:
                this.loadReward(mainContext, adUnitEntity, adSize, pid, position, callback);
                break;
            case 2:
                this.loadNative(mainContext, adUnitEntity, adSize, pid, position, callback);
                break;
            case 4:
                this.loadByType(mainContext, adUnitEntity, adSize, pid, position, callback);
                break;
            // For any other ad type no load starts and the callback is never invoked, although the
            // fields above are already set.
            default:
                break;
        }
    }

    /**
     * Handles banner placements: a unit whose own type is 2 is loaded through the native adapter
     * path as a banner template, and any other unit goes through the plain banner path.
     */
    public void loadByType(
        MainContext mainContext, AdUnitEntity adUnitEntity, AdSize adSize,
        PlacementEntity pid, final int position, final LoadCallback callback) {
        // A missing unit or placement is reported as a failure right away, with no adapter lookup.
        if (adUnitEntity == null || pid == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }

        int type = adUnitEntity.getType();
        if (type == 2) {
            this.loadBannerNative(mainContext, adUnitEntity, adSize, pid, position, callback);
        } else {
            this.loadBanner(mainContext, adUnitEntity, adSize, pid, position, callback);
        }
    }

    /**
     * Has no null guard of its own and relies on loadByType having rejected a null unit or
     * placement.
     */
    private void loadBanner(
        MainContext mainContext, final AdUnitEntity adUnitEntity,
        final AdSize adSize, final PlacementEntity pid, final int position, final LoadCallback callback) {
        final String source = adUnitEntity.getAdSource();
        final String placementId = pid.getPlacementId();
        final String sourceId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoops = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();

        final int cacheType = adUnitEntity.getCachePoolFlag();
        final int totalLimit = adUnitEntity.getConcurrentNum();
        // The adapter is chosen by the unit's ad source string; null means no adapter is available
        // for that source.
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        if (adapter == null) {
            timeout = 0;
            // A cancelled executor fails silently, so the caller's failure handling does not run
            // for it.
            if (cancelled) {
                return;
            }
            if (null != callback) {
                callback.onLoadFailed();
            }
            return;
        }
        SdkLog.log("[AdRequestExecutor]" + "work for pid:" + placementId + ",banner load " + "start");
        // Uses the placementId field set by load, not the local one. Both come from
        // pid.getPlacementId() when the call arrives through load, but the field is still null if
        // loadByType is called first.
        adapter.init(this.placementId, mainContext, adUnitEntity, null);

        // The listener receives the loop, cache-pool and concurrency settings read above, so the
        // adapter needs no further access to the unit for them.
        adapter.loadBannerAd(adUnitEntity, adSize, pid, null, new BannerLoadCallback(this, adUnitEntity, adSize, pid, placementId, sourceId, appId, totalLoops, loopTime, cacheType, totalLimit, callback));
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void loadInterstitial(
        MainContext mainContext, AdUnitEntity adUnitEntity,
        AdSize adSize, PlacementEntity placementEntity, final int loopPosition, final LoadCallback callback) {

        // Same early failure as the banner path when the unit or placement is null.
        if (adUnitEntity == null || placementEntity == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        final String placementId = placementEntity.getPlacementId();
        final String source = adUnitEntity.getAdSource();
        final String sourceId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoops = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cacheType = adUnitEntity.getCachePoolFlag();
        final int totalLimit = adUnitEntity.getConcurrentNum();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        if (adapter == null) {
            // Turns off the timeout before reporting failure, so isTimedOut returns false for this
            // executor.
            timeout = 0;
            if (cancelled) {
                return;
            }
            if (null != callback) {
                callback.onLoadFailed();
            }
            return;
        }
        SdkLog.log("[AdRequestExecutor]" + "work for pid:" + placementId + ",interstitial load " + "start");
        adapter.init(placementId, mainContext, adUnitEntity, null);
        LogUtils.logDebug("[AdRequestExecutor]", "loadInterstitial loadAd---adapter:" + adapter.getAdapterName() + "----placementId：" + placementId + "---sourceId:" + adUnitEntity.getSourceId());
        adapter.loadInterstitialAd(adUnitEntity, null, placementEntity, new InterstitialLoadListener(this, adUnitEntity, adSize, placementEntity, loopPosition, placementId, callback, sourceId, appId, totalLoops, loopTime, cacheType, totalLimit));
    }

    public void loadBannerNative(
        MainContext mainContext, AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, final int loopPosition, final LoadCallback callback) {
        LogUtils.logDebug("[AdRequestExecutor]", "start native cache load");
        if (adUnitEntity == null || placementEntity == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        final String placementId = placementEntity.getPlacementId();
        final String source = adUnitEntity.getAdSource();
        final String sourceId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoops = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cacheType = adUnitEntity.getCachePoolFlag();
        final int totalLimit = adUnitEntity.getConcurrentNum();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        LogUtils.logDebug("[AdRequestExecutor]", "adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + source);
        if (adapter == null) {
            // The unit's sort position is logged to show which entry in the source order had no
            // adapter.
            LogUtils.logDebug("[AdRequestExecutor]", "adapter null get for position : " + adUnitEntity.getSortPosition());
            timeout = 0;
            if (cancelled) {
                return;
            }
            if (null != callback) {
                callback.onLoadFailed();
            }
            return;
        }
        SdkLog.log("[AdRequestExecutor]" + "work for pid:" + placementId + ",banner native load " + "start");
        adapter.init(placementId, mainContext, adUnitEntity, null);
        LogUtils.logDebug("[AdRequestExecutor]", "loadTemplate====" + adapter.getAdapterName() + "---adSource:" + source);
        // The state listener is registered under the placement id before loadNativeAd is called,
        // so it is in place before the load starts.
        adapter.registerNativeStateListener(placementId, new BannerTemplateListener(this, placementId));
        adapter.loadNativeAd(adUnitEntity, adSize, placementEntity, loopPosition, new BannerNativeLoadListener(this, adUnitEntity, adSize, placementEntity, placementId, sourceId, appId, totalLoops, loopTime, cacheType, totalLimit, callback));
    }

    public void loadNative(
        MainContext mainContext, AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, final int loopPosition, final LoadCallback callback) {
        LogUtils.logDebug("[AdRequestExecutor]", "start native cache load");
        // Null unit or placement fails through the callback before any adapter work.
        if (adUnitEntity == null || placementEntity == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        final String placementId = placementEntity.getPlacementId();
        final String source = adUnitEntity.getAdSource();
        final String sourceId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoops = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();
        final int cacheType = adUnitEntity.getCachePoolFlag();
        final int totalLimit = adUnitEntity.getConcurrentNum();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        LogUtils.logDebug("[AdRequestExecutor]", "adapter name::::" + (adapter == null ? null : adapter.getAdapterName()) + "---source::::" + source);
        if (adapter == null) {
            LogUtils.logDebug("[AdRequestExecutor]", "adapter null get for position : " + adUnitEntity.getSortPosition());
            timeout = 0;
            if (cancelled) {
                return;
            }
            if (null != callback) {
                callback.onLoadFailed();
            }
            return;
        }
        SdkLog.log("[AdRequestExecutor]" + "work for pid:" + placementId + ",native load " + "start");
        adapter.init(placementId, mainContext, adUnitEntity, null);
        LogUtils.logDebug("[AdRequestExecutor]", "loadTemplate====" + adapter.getAdapterName() + "---adSource:" + source);
        // Uses the native template listener, where the banner-native path uses the banner template
        // one; the load call itself is the same.
        adapter.registerNativeStateListener(placementId, new NativeTemplateListener(this, placementId));
        adapter.loadNativeAd(adUnitEntity, adSize, placementEntity, loopPosition, new NativeLoadListener(this, adUnitEntity, adSize, placementEntity, loopPosition, placementId, sourceId, appId, totalLoops, loopTime, cacheType, totalLimit, callback));
    }

    /**
     * Has no null guard: a null unit or placement throws at the first getter instead of reaching
     * onLoadFailed.
     */
    public void loadReward(
        MainContext mainContext, AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity,
        final int loopPosition, final LoadCallback callback) {

        final String placementId = placementEntity.getPlacementId();
        final String source = adUnitEntity.getAdSource();
        final String sourceId = adUnitEntity.getAdUnitId();
        final String appId = adUnitEntity.getNetworkAppId();
        final int totalLoops = adUnitEntity.getTotalLoopTime();
        final int loopTime = adUnitEntity.getLoopTime();

        final int cacheType = adUnitEntity.getCachePoolFlag();
        final int totalLimit = adUnitEntity.getConcurrentNum();
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(source);
        if (adapter == null) {
            timeout = 0;
            if (cancelled) {
                return;
            }
            if (null != callback) {
                callback.onLoadFailed();
            }
            return;
        }
        SdkLog.log("[AdRequestExecutor]" + "work for pid:" + placementId + ",reward load " + "start");
        // This is the only path that passes a non-null fourth argument to init, a listener bound
        // to this executor.
        adapter.init(placementId, mainContext, adUnitEntity, new VideoPlacementAvailableListener(this));
        adapter.loadRewardedVideo(adUnitEntity, null, placementEntity, new RewardedVideoLoadListener(this, adUnitEntity, adSize, placementEntity, loopPosition, placementId, sourceId, appId, totalLoops, loopTime, cacheType, totalLimit, callback));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Never reports a timeout while timeout is zero or below. For example, after a missing adapter
     * sets it to 0 this returns false; otherwise it returns true once
     * TimeUtils.isInPeriod(startTime, timeout) is false.
     */
    public boolean isTimedOut() {
        if (this.timeout <= 0)
            return false;
        return !TimeUtils.isInPeriod(this.startTime, this.timeout);
    }

    public int getPriority() {
        return this.priority;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getCount() {
        return this.count;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public AdUnitEntity getAdUnitEntity() {
        return adUnitEntity;
    }
}
