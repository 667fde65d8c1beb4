/*
 * Caches mediation ads per placement id and drives their loading, showing and availability checks
 * through an adapter picked by request key. Each load method first validates the placement, its
 * type, the adapter, the default context and the ad-unit config, then marks the placement as
 * loading and hands off to the adapter with a type-specific init callback. Loaded ads live in four
 * static maps shared by every instance, while loading flags, retry counters and wait listeners
 * belong to the instance. Show methods take the cached ad out of its map before asking the adapter
 * to display it. Failed loads can be rescheduled on the main looper through the retry methods,
 * which cap the attempts per placement.
 */
package com.talvirio.sdk.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.AdConfigManager;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;
import com.talvirio.sdk.log2.SdkLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringHelper;

public class MediationManager {

    /**
     * Created lazily by getInstance; being public and non-final, it can also be replaced or
     * cleared from outside.
     */
    public static MediationManager instance;

    /**
     * The four ad maps are static, so every MediationManager shares them, and they are keyed by
     * placement id; the pop methods store null rather than removing the key, so a key can be
     * present with no ad.
     */
    public static Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    public static Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();
    public static Map<String, BannerAd> bannerAds = new HashMap<>();
    public static Map<String, NativeAd> nativeAds = new HashMap<>();

    /**
     * Per-placement guard against duplicate loads: each load method sets it to true just before
     * calling the adapter, and a retry method sets it back to false once it stops retrying;
     * isAdAvailable only starts a reload when the key exists and holds false.
     */
    public Map<String, Boolean> loadingFlags = new HashMap<>();
    /**
     * Counts scheduled retries per placement; it is reset to 0 only when the retry limit is
     * reached.
     */
    public Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * One listener per placement id; notifyWait calls it at most once and then drops it.
     */
    public Map<String, OnWaitListener> waitListeners = new HashMap<>();
    /**
     * Posts the delayed retry tasks; it is recreated on the main looper if it has been set to
     * null.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    public MediationManager() {

    }


    /**
     * Lazy creation without synchronization, so the first calls are expected to come from one
     * thread.
     */
    public static MediationManager getInstance() {
        if (instance == null) {
            instance = new MediationManager();
        }
        return instance;
    }


    /**
     * These accessors return the live static maps, not copies, so changes made through them affect
     * every instance.
     */
    public static Map getBannerAdMap() {
        return bannerAds;
    }

    public static Map getNativeAdMap() {
        return nativeAds;
    }

    public static Map getInterstitialAdMap() {
        return interstitialAds;
    }

    public static Map getRewardedVideoAdMap() {
        return rewardedVideoAds;
    }

    /**
     * The static helpers that take a manager expose its per-instance maps and private methods to
     * other classes, which must pass the instance whose state they mean to change.
     */
    public static Map getRetryCounts(MediationManager manager) {
        return manager.retryCounts;
    }

    public static Map getLoadingFlags(MediationManager manager) {
        return manager.loadingFlags;
    }

    public static void notifyWaitFor(MediationManager manager, String pid) {
        manager.notifyWait(pid);
    }

    /**
     * The retry wrappers only forward; the count limit and the 3-second delay are applied in the
     * private methods they call.
     */
    public static void retryNative(MediationManager manager, String requestKey, int isAutoRender, AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        manager.retryNativeLoad(requestKey, isAutoRender, adSize, placementId, listener);
    }

    public static void retryBanner(MediationManager manager, String requestKey, AdSize adSize, String placementId, OnAdCacheStartListener listener) {
        manager.retryBannerLoad(requestKey, adSize, placementId, listener);
    }

    public static void retryReward(MediationManager manager, String requestKey, String placementId, OnAdCacheStartListener listener) {
        manager.retryRewardLoad(requestKey, placementId, listener);
    }

    public static void retryInterstitial(MediationManager manager, String requestKey, String placementId, OnAdCacheStartListener listener) {
        manager.retryInterstitialLoad(requestKey, placementId, listener);
    }


    /**
     * The adapter lookup key is built from the request key and the literal "Mediation" through
     * StringHelper.append, so every load, show and availability check for one request key reaches
     * the same adapter.
     */
    private String buildBranchName(String requestKey) {
        return StringHelper.append(requestKey, "Mediation");
    }

    /**
     * An empty pid is ignored; otherwise the listener, if any, is called and then removed, so a
     * second call for the same pid does nothing.
     */
    private void notifyWait(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            OnWaitListener onWaitListener = getWaitListener(pid);
            if (onWaitListener != null) {
                onWaitListener.waitBack(pid);
            }
            removeWaitListener(pid);
        }
    }


    /**
     * Returns null both when no listener was registered and when null was stored for the pid.
     */
    public OnWaitListener getWaitListener(String pid) {
        if (waitListeners.containsKey(pid)) {
            return waitListeners.get(pid);
        }
        return null;
    }


    /**
     * A later call for the same pid replaces the earlier listener.
     */
    public void setWaitListener(String pid, OnWaitListener listener) {
        waitListeners.put(pid, listener);
    }


    /**
     * Validates the request in a fixed order and reports the first failure to the listener with
     * code -1, then resolves a concrete width and height and starts the adapter's init; the ad
     * itself is not returned here, since the loaded result is handled by BannerInitCallback.
     */
    public void loadBanner(final String requestKey, AdSize adSize, final String placementId, final OnAdCacheStartListener listener) {

        // Every early exit happens before loadingFlags is touched, so a rejected request leaves no
        // placement marked as loading.
        if (TextUtils.isEmpty(placementId)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }

        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);

        LogUtils.logDebug("[MediationManagerHelper]", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }

        // Only placements of type 4 are accepted here; type 4 is also the case isAdAvailable
        // checks against the banner map.
        if (placement.getAdType() != 4) {
            notifyStartFailed(listener, -1, "ad type is wrong,check your placement id!");
            return;
        }

        AdSize finalAdSize;

        // A caller-supplied AdSize is the same object that the switch below writes into, so the
        // caller sees the resolved width and height afterwards.
        if (adSize == null) {
            finalAdSize = new AdSize();
        } else {
            finalAdSize = adSize;
        }

        // The fixed-size code picks the dimensions: 1 gives 320x50, 2 gives 320x100, 3 gives
        // 300x250, and 4 derives them from the screen; any other code ends the load as a failure.
        switch (finalAdSize.getFixedSize()) {

            case 1:

                finalAdSize.setWidth(320);
                finalAdSize.setHeight(50);

                break;

            case 2:

                finalAdSize.setWidth(320);
                finalAdSize.setHeight(100);

                break;

            case 3:

                finalAdSize.setWidth(300);
                finalAdSize.setHeight(250);

                break;

            case 4:

                // Case 4 measures the display of the default context; the pixel values are turned
                // into dp by DensityUtils.pxToDp and truncated to int.
                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();

                // Without a default context this case changes nothing and does not fail, so the
                // size keeps whatever width and height it already had and the load goes on.
                if (mainContext != null) {

                    Context context = mainContext.getContext();

                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                    int width = metrics.widthPixels;
                    int widthDp = (int) DensityUtils.pxToDp(context, width);
                    int height = metrics.heightPixels;
                    int heightDp = (int) DensityUtils.pxToDp(context, height);

                    LogUtils.logDebug("[MediationManagerHelper]", "smart banner resize before---widthDp:" + widthDp + "---heightDp:" + heightDp);

                    // The height is bucketed by screen height in dp: up to 400 gives 32, up to 720
                    // gives 50, anything taller gives 90. For example, if pxToDp yields 392 wide
                    // and 850 high, the banner becomes 392x90.
                    if (heightDp <= 400) {
                        heightDp = 32;
                    } else if (heightDp <= 720) {
                        heightDp = 50;
                    } else {
                        heightDp = 90;
                    }

                    finalAdSize.setWidth(widthDp);
                    finalAdSize.setHeight(heightDp);

                    LogUtils.logDebug("[MediationManagerHelper]", "smart banner resize after---widthDp:" + widthDp + "---heightDp:" + heightDp);

                }

                break;

            default:

                // Clearing the size here routes every unknown fixed-size code into the failure
                // just below.
                finalAdSize = null;

                break;

        }

        if (finalAdSize == null) {
            notifyStartFailed(listener, -1, "you must forget set AdSize");
            return;
        }

        // A missing adapter for this request key stops the load before any flag is set.
        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

        if (adapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }

        final MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();

        if (mainContext == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }

        // The ad-unit config is looked up by both placement id and request key, so the same
        // placement can carry different units under different request keys.
        final AdUnitEntity secondEntity = AdConfigManager.getInstance().getAdUnit(placementId, requestKey);

        if (secondEntity == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }

        // A load already in progress makes this call return silently, without notifying the
        // listener.
        if (isLoading(placementId)) {
            return;
        }

        // The flag goes up before initForResult so that a load started again from inside the
        // adapter or its callback is turned away by the check above.
        loadingFlags.put(placementId, true);

        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation banner load start");

        // Everything the callback needs to finish the load is passed into it, including the
        // resolved size and the original listener.
        adapter.initForResult(placementId, mainContext, secondEntity,
                new BannerInitCallback(this, adapter, secondEntity, finalAdSize, placement, placementId, requestKey, listener));

    }


    /**
     * Looks up without removing; returns null when the key is missing or when the ad was already
     * popped.
     */
    public BannerAd getBannerAd(String placementId) {
        if (bannerAds.containsKey(placementId)) {
            return bannerAds.get(placementId);
        } else {
            return null;
        }
    }


    /**
     * Hands out a clone of the cached banner and empties the slot, then immediately starts a new
     * load from the request data AdConfigManager holds for this placement.
     */
    public BannerAd popBannerAd(String placementId) {
        if (bannerAds.containsKey(placementId)) {
            BannerAd getTarget = bannerAds.get(placementId);

            if (getTarget != null) {

                BannerAd getClone = (BannerAd) getTarget.clone();

                // Storing null keeps the key in the map, so later lookups still return null and
                // isAdAvailable falls through to its reload branch.
                bannerAds.put(placementId, null);

                // When no request entity is recorded for the placement, no reload is started and
                // the slot simply stays empty.
                ConfigRequestTempEntity requestTempEntity = AdConfigManager.getInstance().getRequestEntity(placementId);

                String requestKey = AdConfigManager.getInstance().getRequestKey(placementId);

                if (requestTempEntity != null) {
                    AdSize adSize = requestTempEntity.getAdSize();
                    // The reload uses the placement id stored in the request entity and a null
                    // listener, so its failures are not reported to anyone.
                    loadBanner(requestKey, adSize, requestTempEntity.getPlacementId(), null);
                }

                return getClone;
            } else {
                return null;
            }
        } else {

            return null;
        }
    }


    /**
     * Follows the same validation order and loading-flag rules as loadBanner, without any size
     * handling, and accepts only placements of type 5.
     */
    public void loadInterstitial(final String requestKey, final String placementId, final OnAdCacheStartListener listener) {

        if (TextUtils.isEmpty(placementId)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }

        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);

        LogUtils.logDebug("[MediationManagerHelper]", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }

        if (placement.getAdType() != 5) {
            notifyStartFailed(listener, -1, "ad type is wrong,check your placement id!");
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

        if (adapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }

        final MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();

        if (mainContext == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }

        final AdUnitEntity entity = AdConfigManager.getInstance().getAdUnit(placementId, requestKey);

        if (entity == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }

        if (isLoading(placementId)) {
            return;
        }

        loadingFlags.put(placementId, true);

        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation interstitial load start");

        // The result of the load is handled by InterstitialInitCallback, which receives the same
        // listener.
        adapter.initForResult(placementId, mainContext, entity,
                new InterstitialInitCallback(this, adapter, entity, placement, placementId, requestKey, listener));
    }


    /**
     * Unlike popBannerAd, taking an interstitial out does not start a new load; a refill comes
     * through isAdAvailable or a later load call.
     */
    public InterstitialAd popInterstitialAd(String placementId) {
        if (interstitialAds.containsKey(placementId)) {
            InterstitialAd getTarget = interstitialAds.get(placementId);

            if (getTarget != null) {

                InterstitialAd getClone = (InterstitialAd) getTarget.clone();

                interstitialAds.put(placementId, null);

                return getClone;
            } else {
                return null;
            }
        } else {

            return null;
        }
    }

    /**
     * Does not remove the ad; isAdAvailable uses this to peek at the cached ad.
     */
    public InterstitialAd getInterstitialAd(String placementId) {
        if (interstitialAds.containsKey(placementId)) {
            return interstitialAds.get(placementId);
        } else {
            return null;
        }
    }


    /**
     * Same flow as loadInterstitial, but accepts only placements of type 3 and passes a
     * RewardInitCallback to the adapter.
     */
    public void loadReward(final String requestKey, final String placementId, final OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }

        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);

        LogUtils.logDebug("[MediationManagerHelper]", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }

        if (placement.getAdType() != 3) {
            notifyStartFailed(listener, -1, "ad type is wrong,check your placement id!");
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

        if (adapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }

        final MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();

        if (mainContext == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }

        final AdUnitEntity entity = AdConfigManager.getInstance().getAdUnit(placementId, requestKey);

        if (entity == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }

        if (isLoading(placementId)) {
            return;
        }

        loadingFlags.put(placementId, true);

        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation reward load start");

        adapter.initForResult(placementId, mainContext, entity,
                new RewardInitCallback(this, adapter, entity, placement, placementId, requestKey, listener));
    }


    /**
     * Clones the cached ad and nulls its slot, with no reload, the same way as popInterstitialAd.
     */
    public RewardedVideoAd popRewardedVideoAd(String placementId) {
        if (rewardedVideoAds.containsKey(placementId)) {
            RewardedVideoAd getTarget = rewardedVideoAds.get(placementId);

            if (getTarget != null) {

                RewardedVideoAd getClone = (RewardedVideoAd) getTarget.clone();

                rewardedVideoAds.put(placementId, null);

                return getClone;
            } else {
                return null;
            }
        } else {

            return null;
        }
    }

    public RewardedVideoAd getRewardedVideoAd(String placementId) {
        if (rewardedVideoAds.containsKey(placementId)) {
            return rewardedVideoAds.get(placementId);
        } else {
            return null;
        }
    }


    /**
     * Same validation and loading-flag flow as the other loads, accepting only type 2; adSize is
     * not checked or resolved here and is passed through to NativeInitCallback together with
     * isAutoRender.
     */
    public void loadNative(final String requestKey, final int isAutoRender, AdSize adSize, final String placementId, final OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            notifyStartFailed(listener, -1, "no placement");
            return;
        }

        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);

        LogUtils.logDebug("[MediationManagerHelper]", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            notifyStartFailed(listener, -1, "placement not available");
            return;
        }

        if (placement.getAdType() != 2) {
            notifyStartFailed(listener, -1, "ad type is wrong,check your placement id!");
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

        if (adapter == null) {
            notifyStartFailed(listener, -1, "mediation branch error");
            return;
        }

        final MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();

        if (mainContext == null) {
            notifyStartFailed(listener, -1, "mediation context error");
            return;
        }

        final AdUnitEntity entity = AdConfigManager.getInstance().getAdUnit(placementId, requestKey);

        if (entity == null) {
            notifyStartFailed(listener, -1, "config error");
            return;
        }

        if (isLoading(placementId)) {
            return;
        }

        loadingFlags.put(placementId, true);

        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation native load start");

        adapter.initForResult(placementId, mainContext, entity,
                new NativeInitCallback(this, adapter, placementId, entity, adSize, placement, isAutoRender, requestKey, listener));
    }


    /**
     * Peeks without removing; this class has no pop method for native ads.
     */
    public NativeAd getNativeAd(String placementId) {
        if (nativeAds.containsKey(placementId)) {
            return nativeAds.get(placementId);
        } else {
            return null;
        }
    }


    /**
     * A placement that was never loaded counts as not loading.
     */
    public boolean isLoading(String placementId) {
        if (loadingFlags.containsKey(placementId)) {
            return loadingFlags.get(placementId);
        } else {
            return false;
        }
    }


    /**
     * Validates the placement, takes the cached interstitial out of the map and asks the adapter
     * to show it; each failure goes to the show listener with code -1.
     */
    public void showInterstitial(String requestKey, final String placementId, final OnInterstitialShowListener showListener) {
        if (TextUtils.isEmpty(placementId)) {
            notifyInterstitialShowFailed(showListener, -1, "no placement");
            return;
        }

        // The placement is read from AdConfigManager here, while the load methods read it from
        // AdPlacementManager.
        PlacementEntity placement = AdConfigManager.getInstance().getPlacement(placementId);

        LogUtils.logDebug("[MediationManagerHelper]", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            notifyInterstitialShowFailed(showListener, -1, "placement not available");
            return;
        }

        if (placement.getAdType() != 5) {
            notifyInterstitialShowFailed(showListener, -1, "ad type is wrong,check your placement id!");
            return;
        }

        // Popping consumes the cached ad, so a second show for the same placement fails with "ad
        // source not available" until a new load fills the slot.
        InterstitialAd interstitialAd = popInterstitialAd(placementId);

        if (interstitialAd == null) {
            notifyInterstitialShowFailed(showListener, -1, "ad source not available");
            return;
        }

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

        if (adapter == null) {
            notifyInterstitialShowFailed(showListener, -1, "not support branch");
            return;
        }

        // MediationInterstitialListener receives the manager, the placement and the request key
        // along with the caller's listener.
        adapter.showInterstitialAd(interstitialAd, new MediationInterstitialListener(this, placementId, showListener, requestKey));

    }


    /**
     * Same sequence as showInterstitial for placements of type 3, using the rewarded-video map and
     * MediationVideoListener.
     */
    public void showRewardedVideo(final String requestKey, final String placementId, final OnRewardedVideoShowListener showListener) {
        if (TextUtils.isEmpty(placementId)) {
            notifyRewardedVideoShowFailed(showListener, -1, "no placement");
            return;
        }

        PlacementEntity placement = AdConfigManager.getInstance().getPlacement(placementId);

        LogUtils.logDebug("[MediationManagerHelper]", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            notifyRewardedVideoShowFailed(showListener, -1, "placement not available");
            return;
        }

        if (placement.getAdType() != 3) {
            notifyRewardedVideoShowFailed(showListener, -1, "ad type is wrong,check your placement id!");
            return;
        }

        RewardedVideoAd rewardedVideoAd = popRewardedVideoAd(placementId);

        if (rewardedVideoAd == null) {
            notifyRewardedVideoShowFailed(showListener, -1, "ad source not available");
            return;
        }

        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

        if (adapter == null) {
            notifyRewardedVideoShowFailed(showListener, -1, "not support branch");
            return;
        }

        adapter.showRewardedVideo(rewardedVideoAd, new MediationVideoListener(this, placementId, showListener, requestKey));

    }


    /**
     * Reports whether a ready ad is cached for the placement and, as a side effect, may start a
     * new load when the slot is empty and no load is running.
     */
    public boolean isAdAvailable(String requestKey, String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        if (TextUtils.isEmpty(requestKey)) {
            return false;
        }

        PlacementEntity placement = AdConfigManager.getInstance().getPlacement(placementId);

        if (placement == null) {
            return false;
        }

        boolean isAdAvailable = false;

        // A placement type outside 2, 3, 4 and 5 matches no case and reports false.
        switch (placement.getAdType()) {

            case 5:

                // A cached interstitial counts as available only when it has an ad id and the
                // adapter for this request key confirms it by that id.
                InterstitialAd interstitialAd = getInterstitialAd(placementId);

                if (interstitialAd != null) {
                    String adId = interstitialAd.getAdId();

                    if (!TextUtils.isEmpty(adId)) {
                        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));
                        if (adapter != null) {
                            isAdAvailable = adapter.isInterstitialAvailable(adId);
                        }
                    }
                } else {
                    // With nothing cached, a reload starts only when this placement has been
                    // loaded before, its flag is false now and a request entity is recorded; the
                    // result of this call stays false either way.
                    if (loadingFlags.containsKey(placementId)) {
                        boolean isLoadingState = loadingFlags.get(placementId);

                        if (!isLoadingState) {
                            ConfigRequestTempEntity requestTempEntity = AdConfigManager.getInstance().getRequestEntity(placementId);

                            if (requestTempEntity != null) {
                                loadInterstitial(requestKey, placementId, null);
                            }
                        }

                    }
                }

                break;

            case 3:

                RewardedVideoAd rewardedVideoAd = getRewardedVideoAd(placementId);

                if (rewardedVideoAd != null) {

                    String adId = rewardedVideoAd.getAdId();

                    if (!TextUtils.isEmpty(adId)) {

                        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

                        if (adapter != null) {
                            isAdAvailable = adapter.isRewardedVideoAvailable(adId);
                        }
                    }
                } else {
                    if (loadingFlags.containsKey(placementId)) {
                        boolean isLoadingState = loadingFlags.get(placementId);

                        if (!isLoadingState) {

                            ConfigRequestTempEntity requestTempEntity = AdConfigManager.getInstance().getRequestEntity(placementId);

                            if (requestTempEntity != null) {
                                loadReward(requestKey, placementId, null);
                            }

                        }

                    }
                }

                break;

            // For type 4 a non-empty ad id is enough; the adapter is not consulted.
            case 4:
                BannerAd bannerAd = getBannerAd(placementId);

                if (bannerAd != null) {
                    String adId = bannerAd.getAdId();

                    if (!TextUtils.isEmpty(adId)) {
                        isAdAvailable = true;
                    }

                } else {
                    if (loadingFlags.containsKey(placementId)) {
                        boolean isLoadingState = loadingFlags.get(placementId);

                        if (!isLoadingState) {
                            ConfigRequestTempEntity requestTempEntity = AdConfigManager.getInstance().getRequestEntity(placementId);

                            if (requestTempEntity != null) {
                                AdSize adSize = requestTempEntity.getAdSize();
                                loadBanner(requestKey, adSize, placementId, null);
                            }
                        }

                    }
                }

                break;

            // For type 2 the adapter judges the cached native ad itself rather than an ad id.
            case 2:

                NativeAd nativeAd = getNativeAd(placementId);

                if (nativeAd != null) {

                    AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(buildBranchName(requestKey));

                    if (adapter != null) {
                        isAdAvailable = adapter.isNativeAdValid(nativeAd);
                    }
                } else {
                    if (loadingFlags.containsKey(placementId)) {
                        boolean isLoadingState = loadingFlags.get(placementId);

                        if (!isLoadingState) {
                            ConfigRequestTempEntity requestTempEntity = AdConfigManager.getInstance().getRequestEntity(placementId);

                            if (requestTempEntity != null) {
                                // The reload reuses the native type and size recorded in the
                                // request entity as isAutoRender and adSize.
                                loadNative(requestKey, requestTempEntity.getNativeType(), requestTempEntity.getAdSize(), placementId, null);
                            }
                        }
                    }
                }

                break;

        }

        SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation has available:" + isAdAvailable);

        return isAdAvailable;
    }


    /**
     * The three notify helpers accept a null listener and then report nothing, which is how the
     * reloads started internally with null listeners stay silent.
     */
    private void notifyStartFailed(OnAdCacheStartListener listener, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.startFailed(errorCode, errorMsg);
        }
    }

    private void notifyInterstitialShowFailed(OnInterstitialShowListener showListener, int errorCode, String errorMsg) {
        if (showListener != null) {
            showListener.onInterstitialError(errorCode, errorMsg);
        }
    }

    private void notifyRewardedVideoShowFailed(OnRewardedVideoShowListener showListener, int errorCode, String errorMsg) {
        if (showListener != null) {
            showListener.onRewardedVideoError(errorCode, errorMsg);
        }
    }

    /**
     * An empty id is ignored; removing an absent id has no effect.
     */
    public void removeWaitListener(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            waitListeners.remove(placementId);
        }
    }


    // Retries a load up to two times, 3 s apart; after that the counter and the loading flag are reset.
    private void retryNativeLoad(final String requestKey, final int isAutoRender, final AdSize adSize, final String placementId, final OnAdCacheStartListener listener) {
        // Trace for one placement: the first call finds 0, stores 1 and posts a retry; the second
        // stores 2 and posts again; the third finds 2, resets the count to 0 and clears the
        // loading flag without posting.
        int time = 0;
        if (retryCounts.containsKey(placementId)) {
            time = retryCounts.get(placementId);
        } else {
            retryCounts.put(placementId, 0);
        }

        // Clearing the loading flag here is what lets a later load or an isAdAvailable check start
        // this placement again.
        if (time == 2) {
            retryCounts.put(placementId, 0);
            loadingFlags.put(placementId, false);
        } else {

            time = time + 1;

            retryCounts.put(placementId, time);

            // The logged number is the count before this increment, so the first retry logs 0 and
            // the second logs 1.
            SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation native ready to retry,retry time:" + (time - 1));

            // mainHandler is public and can be set to null from outside, so it is rebuilt on the
            // main looper before posting.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            // The task runs on the main thread after 3000 ms and carries the original size, render
            // flag and listener.
            mainHandler.postDelayed(new NativeRetryTask(this, placementId, requestKey, isAutoRender, adSize, listener), 3000L);
        }
    }


    /**
     * Same counting and reset rules as retryNativeLoad; the already-resolved size is handed to
     * BannerRetryTask.
     */
    private void retryBannerLoad(final String requestKey, final AdSize finalAdSize, final String placementId, final OnAdCacheStartListener listener) {
        int time = 0;
        if (retryCounts.containsKey(placementId)) {
            time = retryCounts.get(placementId);
        } else {
            retryCounts.put(placementId, 0);
        }

        if (time == 2) {
            retryCounts.put(placementId, 0);
            loadingFlags.put(placementId, false);
        } else {

            time = time + 1;

            retryCounts.put(placementId, time);

            SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation banner ready to retry,retry time:" + (time - 1));

            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.postDelayed(new BannerRetryTask(this, placementId, requestKey, finalAdSize, listener), 3000L);
        }
    }


    /**
     * Same counting and reset rules as retryNativeLoad, posting an InterstitialRetryTask after
     * 3000 ms.
     */
    private void retryInterstitialLoad(final String requestKey, final String placementId, final OnAdCacheStartListener listener) {
        int time = 0;
        if (retryCounts.containsKey(placementId)) {
            time = retryCounts.get(placementId);
        } else {
            retryCounts.put(placementId, 0);
        }

        if (time == 2) {
            retryCounts.put(placementId, 0);
            loadingFlags.put(placementId, false);
        } else {

            time = time + 1;

            retryCounts.put(placementId, time);

            SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation interstitial ready to retry,retry time:" + (time - 1));

            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.postDelayed(new InterstitialRetryTask(this, placementId, requestKey, listener), 3000L);
        }
    }


    /**
     * Same counting and reset rules as retryNativeLoad, posting a RewardRetryTask after 3000 ms.
     */
    private void retryRewardLoad(final String requestKey, final String placementId, final OnAdCacheStartListener listener) {
        int time = 0;
        if (retryCounts.containsKey(placementId)) {
            time = retryCounts.get(placementId);
        } else {
            retryCounts.put(placementId, 0);
        }

        if (time == 2) {
            retryCounts.put(placementId, 0);
            loadingFlags.put(placementId, false);
        } else {

            time = time + 1;

            retryCounts.put(placementId, time);

            SdkLog.log("[MediationManagerHelper]work for pid:" + placementId + "," + "mediation reward ready to retry,retry time:" + (time - 1));

            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.postDelayed(new RewardRetryTask(this, placementId, requestKey, listener), 3000L);
        }
    }

}
