/*
 * Starts ad caching per placement through a builder-style object. build() makes a new fetcher and
 * stores it as the shared instance, and the size, placement and native-type setters return the
 * same object for chaining. Each start*Fetch method checks that the main context is initialized
 * and the placement id is non-empty, then skips the request if that placement is already marked as
 * fetching. Otherwise it marks the placement, saves a ConfigRequestTempEntity describing the
 * request with AdConfigManager, and requests the placement config with a callback that starts the
 * matching AdCacheManager cache. Not-initialized and empty-id errors reach the listener; a
 * duplicate fetch or an exception returns with no callback.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.cache.CacheStatusManager;
import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.AdConfigManager;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.log2.SdkLog;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.setting.SettingConstants;

import java.util.ArrayList;
import java.util.List;

public class NoxmobiAdFetcher {
    /**
     * Overwritten by every build() call, so it always refers to the most recently built fetcher.
     */
    public static NoxmobiAdFetcher instance;
    public AdSize bannerSize;
    public String bannerPlacement;
    public List<String> nativePlacements;
    /**
     * -1 means no pending native type; startBannerFetch consumes this value and puts -1 back.
     */
    public int nativeType = -1;
    public AdSize videoSize;
    public String videoPlacement;
    public AdSize nativeSize;

    public static AdSize getBannerSize(NoxmobiAdFetcher fetcher) {
        return fetcher.bannerSize;
    }

    public static AdSize getNativeSize(NoxmobiAdFetcher fetcher) {
        return fetcher.nativeSize;
    }

    /**
     * Looks up the context registered as "aiad_main_context". A missing or uninitialized context
     * also logs an init_status_no_init event to FirebaseLog, once per fetch attempt made before
     * init.
     */
    private boolean isSdkInitialized() {
        MainContext context = (MainContext) ContextProxy.getNoxContext("aiad_main_context");
        if (context != null && context.isInit()) {
            return true;
        }
        FirebaseLog.getInstance().trackSDKInitEvent("init_status_no_init");
        return false;
    }

    public static NoxmobiAdFetcher build() {
        instance = new NoxmobiAdFetcher();
        return instance;
    }

    public NoxmobiAdFetcher bannerPlacement(String str) {
        this.bannerPlacement = str;
        return this;
    }

    /**
     * Fixed-size form; like the width/height overload, it replaces any earlier AdSize with a new
     * object instead of changing it.
     */
    public NoxmobiAdFetcher bannerSize(int i) {
        this.bannerSize = new AdSize();
        this.bannerSize.setFixedSize(i);
        return this;
    }

    public NoxmobiAdFetcher bannerSize(int i, int i2) {
        this.bannerSize = new AdSize();
        this.bannerSize.setWidth(i);
        this.bannerSize.setHeight(i2);
        return this;
    }

    /**
     * Replaces any earlier list; calling it with no arguments leaves an empty list, not null.
     */
    public NoxmobiAdFetcher nativePlacement(String... strArr) {
        this.nativePlacements = new ArrayList<>();
        for (int i = 0; i < strArr.length; i++) {
            this.nativePlacements.add(strArr[i]);
        }
        return this;
    }

    /**
     * Read by startNativeAdFetch for the saved request entity and again by its callback when the
     * config arrives.
     */
    public NoxmobiAdFetcher nativeSize(int i, int i2) {
        this.nativeSize = new AdSize();
        this.nativeSize.setWidth(i);
        this.nativeSize.setHeight(i2);
        return this;
    }

    public NoxmobiAdFetcher nativeType(int i) {
        this.nativeType = i;
        return this;
    }

    /**
     * Requires an initialized SDK and a non-empty placement id. The banner size goes into the
     * entity now, while the callback reads bannerSize again later.
     */
    public NoxmobiAdFetcher startBannerFetch(final String str, final OnAdCacheStartListener onAdCacheStartListener) {
        try {
            if (!isSdkInitialized()) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "not init");
                }
                return this;
            } else if (TextUtils.isEmpty(str)) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "Params error!PlacementId can not be null!");
                }
                return this;
            } else if (CacheStatusManager.getInstance().isFetching(str)) {
                String message = SettingConstants.PLACEMENT_FETCHING_TIP;
                return this;
            } else {
                CacheStatusManager.getInstance().markFetching(str);
                // The pending native type is taken once and reset, so it applies only to the next
                // banner fetch. For example, nativeType(2).startBannerFetch("a", l) sends type 2,
                // and a following startBannerFetch("b", l) sends -1 unless nativeType is called
                // again.
                final int i = this.nativeType;
                this.nativeType = -1;
                ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
                configRequestTempEntity.setPlacementId(str);
                configRequestTempEntity.setAdSize(this.bannerSize);
                configRequestTempEntity.setNativeType(i);
                // The entity is saved under the placement id before the config request, so it is
                // in place by the time the callback can run.
                AdConfigManager.getInstance().saveRequestEntity(str, configRequestTempEntity);
                AdConfigManager.getInstance().requestConfig(str, new NativeFetchConfigCallback(this, str, i, onAdCacheStartListener));
                return this;
            }
        } catch (Exception unused) {
        }
        return this;
    }

    /**
     * Same checks as the banner fetch, but the entity carries only the placement id, with no size
     * or native type.
     */
    public NoxmobiAdFetcher startInterstitialAdFetch(final String str, final OnAdCacheStartListener onAdCacheStartListener) {
        try {
            if (!isSdkInitialized()) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "not init");
                }
                return this;
            } else if (TextUtils.isEmpty(str)) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "Params error!PlacementId can not be null!");
                }
                return this;
            } else if (CacheStatusManager.getInstance().isFetching(str)) {
                String message = SettingConstants.PLACEMENT_FETCHING_TIP;
                return this;
            } else {
                CacheStatusManager.getInstance().markFetching(str);
                ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
                configRequestTempEntity.setPlacementId(str);
                AdConfigManager.getInstance().saveRequestEntity(str, configRequestTempEntity);
                AdConfigManager.getInstance().requestConfig(str, new InterstitialFetchConfigCallback(this, str, onAdCacheStartListener));
                return this;
            }
        } catch (Exception unused) {
        }
        return this;
    }

    /**
     * The native type comes from the argument here, not from the nativeType field, and the field
     * is left unchanged.
     */
    public NoxmobiAdFetcher startNativeAdFetch(final String str, final int i, final OnAdCacheStartListener onAdCacheStartListener) {
        try {
            SdkLog.log("call method startNativeAdFetch");
            if (!isSdkInitialized()) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "not init");
                }
                return this;
            } else if (TextUtils.isEmpty(str)) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "Params error!PlacementId can not be null!");
                }
                return this;
            } else if (CacheStatusManager.getInstance().isFetching(str)) {
                String message = SettingConstants.PLACEMENT_FETCHING_TIP;
                return this;
            } else {
                CacheStatusManager.getInstance().markFetching(str);
                ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
                configRequestTempEntity.setPlacementId(str);
                configRequestTempEntity.setNativeType(i);
                configRequestTempEntity.setAdSize(this.nativeSize);
                AdConfigManager.getInstance().saveRequestEntity(str, configRequestTempEntity);
                AdConfigManager.getInstance().requestConfig(str, new NativeTemplateFetchConfigCallback(this, i, str, onAdCacheStartListener));
                return this;
            }
        } catch (Exception unused) {
        }
        return this;
    }

    /**
     * Same flow as the interstitial fetch, except that the config result goes to the
     * rewarded-video callback.
     */
    public NoxmobiAdFetcher startRewardedVideoAdFetch(final String str, final OnAdCacheStartListener onAdCacheStartListener) {
        try {
            if (!isSdkInitialized()) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "not init");
                }
                return this;
            } else if (TextUtils.isEmpty(str)) {
                if (onAdCacheStartListener != null) {
                    onAdCacheStartListener.startFailed(-1, "Params error!PlacementId can not be null!");
                }
                return this;
            } else if (CacheStatusManager.getInstance().isFetching(str)) {
                String message = SettingConstants.PLACEMENT_FETCHING_TIP;
                return this;
            } else {
                CacheStatusManager.getInstance().markFetching(str);
                ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
                configRequestTempEntity.setPlacementId(str);
                AdConfigManager.getInstance().saveRequestEntity(str, configRequestTempEntity);
                AdConfigManager.getInstance().requestConfig(str, new RewardedVideoFetchConfigCallback(this, str, onAdCacheStartListener));
                return this;
            }
        } catch (Exception unused) {
        }
        return this;
    }

    public NoxmobiAdFetcher videoPlacement(String str) {
        this.videoPlacement = str;
        return this;
    }

    /**
     * Each call replaces the stored AdSize with a new object holding this width and height.
     */
    public NoxmobiAdFetcher videoSize(int i, int i2) {
        this.videoSize = new AdSize();
        this.videoSize.setWidth(i);
        this.videoSize.setHeight(i2);
        return this;
    }
}
