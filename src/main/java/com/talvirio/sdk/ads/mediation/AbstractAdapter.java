/*
 * Abstract base for mediation adapters. Subclasses implement loading, availability checks, showing
 * and destroying for video, full-screen video, rewarded video, interstitial, native and banner
 * ads. The base class keeps the shared state: the adapter key, a lifecycle state, the Android
 * context, the placement id, and per-placement maps keyed by placement id. Callers set the
 * placement id and context through init or initForResult before the load calls.
 * resetPlacementState and resetProcessingResult clear the per-placement flags.
 * registerNativeStateListener and generateAdId are helpers that subclasses can share.
 */
package com.talvirio.sdk.ads.mediation;

import android.content.Context;
import android.support.annotation.Keep;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringHelper;

/**
 * Keeps the class and its name when the code is shrunk, so adapters that are looked up or
 * subclassed by name still resolve.
 */
@Keep
public abstract class AbstractAdapter {
    public String adapterName;

    /**
     * Set to NOT_INITED by the constructor; in this class it changes only through setState.
     */
    public MediationState state;

    public Context context;

    public String noxPlacementId;

    /**
     * Keyed by placement id. Registering again for the same id replaces the earlier listener.
     */
    public Map<String, OnNativeTemplateStateListener> templateListeners = new HashMap<>();

    /**
     * Assigned only by init; initForResult leaves it as it was.
     */
    public OnVideoPlacementAvailableListener availableListener;

    public Map<String, OnAdapterVideoShowListener> videoShowListeners = new HashMap<>();

    public Map<String, OnInterstitialShowListener> interstitialShowListeners = new HashMap<>();

    /**
     * Per-placement availability flag. In this class resetPlacementState only ever writes false
     * here; any true value comes from subclasses.
     */
    public Map<String, Boolean> availableMap = new HashMap<>();

    /**
     * Per-placement load flag. resetProcessingResult sets it back to false for one id.
     */
    public Map<String, Boolean> hasLoad = new HashMap<>();

    /**
     * The key becomes adapterName, and every new adapter starts in the NOT_INITED state.
     */
    public AbstractAdapter(String key) {
        this.adapterName = key;
        state = MediationState.NOT_INITED;
    }

    public String getAdapterName() {
        return adapterName;
    }

    /**
     * Takes the Android Context out of the BaseContext and keeps it with the placement id and the
     * availability listener.
     */
    public void init(String noxPlacementId, BaseContext context, AdUnitEntity entity, OnVideoPlacementAvailableListener listener) {
        this.noxPlacementId = noxPlacementId;
        this.context = context.getContext();
        availableListener = listener;
    }

    /**
     * Sets only the placement id and the Android context; availableListener keeps whatever init
     * last stored.
     */
    public void initForResult(String noxPlacementId, BaseContext context, AdUnitEntity entity, OnAdapterInitListener listener) {
        this.noxPlacementId = noxPlacementId;
        this.context = context.getContext();
    }

    public abstract void loadVideo(AdSize size, PlacementEntity placementEntity, OnVideoRequestListener listener);

    public abstract void loadFullScreenVideo(AdSize size, PlacementEntity placementEntity, OnVideoLoadListener listener);

    /**
     * Availability is asked per placement id, the same key used by availableMap.
     */
    public abstract boolean isVideoAvailable(String placementId);

    public abstract void showFullScreenVideo(String placementId, OnAdapterVideoShowListener listener);

    public abstract void loadRewardedVideo(AdUnitEntity entity, AdSize size, PlacementEntity placementEntity, OnRewardedVideoLoadListener listener);

    public abstract boolean isRewardedVideoAvailable(String placementId);

    /**
     * Unlike the full-screen video path, this show call gets the ad entity rather than a placement
     * id.
     */
    public abstract void showRewardedVideo(RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener listener);

    public abstract void loadInterstitialAd(AdUnitEntity entity, AdSize size, PlacementEntity placementEntity, OnInterstitialLoadListener listener);

    public abstract boolean isInterstitialAvailable(String placementId);

    public abstract void showInterstitialAd(InterstitialAd interstitialAd, OnInterstitialShowListener listener);

    /**
     * templateType is passed through to the subclass unchanged.
     */
    public abstract void loadNativeAd(AdUnitEntity entity, AdSize size, PlacementEntity placementEntity, int templateType, OnNativeLoadListener listener);

    public abstract boolean isNativeAdValid(NativeAd nativeAd);

    public abstract void showNativeAd(NoxNativeView nativeRootView, NativeAd nativeAd, OnNativeShowListener listener);

    public abstract void fillNoxMediaView(NoxMediaView mediaView, NativeAd nativeAd, NoxMediaListener listener);

    public abstract String getNativeAdTitle(NativeAd nativeAd);

    public abstract void destroyNativeAd(NativeAd nativeAd);

    public abstract boolean isBannerAvailable();

    public abstract void loadBannerAd(AdUnitEntity entity, AdSize size, PlacementEntity placementEntity, NoxBannerView bannerView, OnBannerAdListener listener);

    public abstract void showBannerAd(NoxBannerView noxBannerView, BannerAd bannerAd, OnBannerShowListener listener);

    public abstract void destroyBannerAd(BannerAd bannerAd);

    /**
     * Later state events for this placement can be routed to the listener through
     * templateListeners.
     */
    public void registerNativeStateListener(String placementId, OnNativeTemplateStateListener listener) {
        templateListeners.put(placementId, listener);
    }

    /**
     * Hashes the placement id with the current millisecond appended. For example, "p1" at 1000 ms
     * hashes "p11000". Two calls for the same placement in the same millisecond give the same id.
     */
    public String generateAdId(String placementId) {
        return HashUtils.hash(StringHelper.builder(placementId)
                .append(System.currentTimeMillis())
                .toString());
    }

    public MediationState getState() {
        return state;
    }

    public void setState(MediationState state) {
        this.state = state;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the context that init or initForResult stored.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Marks the placement unavailable. The entry is added if it was absent.
     */
    public void resetPlacementState(String placementId) {
        availableMap.put(placementId, false);
    }

    /**
     * Logs the id, then marks the placement as not loaded so a new load result can be recorded.
     */
    public void resetProcessingResult(String placementId) {
        LogUtils.logDebug(AbstractAdapter.class.getSimpleName(), "resetProcessingResult---placementId:" + placementId);
        hasLoad.put(placementId, false);
    }
}
