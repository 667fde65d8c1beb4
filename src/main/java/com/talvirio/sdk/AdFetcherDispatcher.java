/*
 * Validates a placement id and routes a load request for a native, banner, interstitial or
 * rewarded-video ad to the default MainContext. Each loader looks the id up in the
 * AdPlacementManager singleton and compares the placement's numeric ad type with the format being
 * asked for. Only if both checks pass does it hand the placement and listener on. Every rejection
 * goes to listener.startFailed with code -1 and a message naming the check that failed. Callers
 * share one lazily created instance through getInstance.
 */
package com.talvirio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdFetcherDispatcher {

    public Map<String, Integer> placementCounts = new HashMap<>();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdFetcherDispatcher instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AdFetcherDispatcher getInstance() {
        if (instance == null) {
            instance = new AdFetcherDispatcher();
        }
        return instance;
    }

    /**
     * The checks run in a fixed order: empty id, unknown placement, wrong ad type, then missing
     * default context. The first check that fails produces the only startFailed call, and a null
     * listener is simply told nothing. adCount and adSize reach MainContext.loadNativeAd
     * unchanged.
     */
    public void loadNativeAd2(int adCount, final AdSize adSize, final String placementId, final OnAdCacheStartListener listener) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one returns "no placement"
        // before any lookup is made.
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.startFailed(-1, "no placement");
            }
            return;
        }
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        // This line logs every lookup, found or not, so a null placement shows up in the debug log
        // next to the id that was asked for.
        LogUtils.logDebug("AdFetcherDispatcher", "invalid----" + placement + "----placement:" + placementId);
        if (placement == null) {
            if (listener != null) {
                listener.startFailed(-1, "placement not available");
            }
        } else {
            // ad type 2: native
            if (placement.getAdType().intValue() != 2) {
                if (listener != null) {
                    listener.startFailed(-1, "ad type is wrong,check your placement id!");
                }
            } else {
                // As in the interstitial and rewarded paths, a missing default context is
                // reported as "sdk inner error".
                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext != null) {
                    mainContext.loadNativeAd(adSize, placement, adCount, listener);
                } else if (listener != null) {
                    listener.startFailed(-1, "sdk inner error");
                }
            }

        }
    }

    /**
     * Banner loading takes the count after the placement id, the reverse of loadNativeAd2's
     * argument order. The id goes straight to getPlacement, and the result of that lookup decides
     * the outcome.
     */
    public void loadBannerAd2(AdSize adSize, String placementId, int adCount, OnAdCacheStartListener listener) {
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {
            if (listener != null) {
                listener.startFailed(-1, "placement not available");
            }
        } else {
            // ad type 4: banner
            if (placement.getAdType().intValue() != 4) {
                if (listener != null) {
                    listener.startFailed(-1, "ad type is wrong,check your placement id!");
                }
            } else {
                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext != null) {
                    mainContext.loadBannerAd(adSize, placement, adCount, listener);
                } else if (listener != null) {
                    listener.startFailed(-1, "sdk inner error");
                }
            }

        }
    }

    /**
     * Interstitial and rewarded requests carry no size or count, so MainContext receives only the
     * placement and the listener.
     */
    public void loadInterstitialAd(final String placementId, final OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.startFailed(-1, "no placement");
            }
            return;
        }
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        LogUtils.logDebug("NoxmobiAdFetcherDispatcher", "invalid----" + placement + "----placement:" + placementId);
        if (placement == null) {
            if (listener != null) {
                listener.startFailed(-1, "placement not available");
            }
        } else {
            // ad type 5: interstitial
            if (placement.getAdType().intValue() != 5) {
                if (listener != null) {
                    listener.startFailed(-1, "ad type is wrong,check your placement id!");
                }
            } else {
                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext != null) {
                    mainContext.loadInterstitialAd(placement, listener);
                } else {
                    if (listener != null) {
                        listener.startFailed(-1, "sdk inner error");
                    }
                }
            }

        }

    }

    /**
     * Validation runs in the same order as in loadInterstitialAd and differs only in the required
     * ad type and the MainContext method called.
     */
    public void loadRewardedVideoAd(final String placementId, final OnAdCacheStartListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.startFailed(-1, "no placement");
            }
            return;
        }
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        LogUtils.logDebug("NoxmobiAdFetcher", "invalid----" + placement + "----placement:" + placementId);
        if (placement == null) {
            if (listener != null) {
                listener.startFailed(-1, "placement not available");
            }
        } else {
            // ad type 3: rewarded video
            if (placement.getAdType().intValue() != 3) {
                if (listener != null) {
                    listener.startFailed(-1, "ad type is wrong,check your placement id!");
                }
            } else {
                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext != null) {
                    mainContext.loadRewardedVideoAd(placement, listener);
                } else {
                    if (listener != null) {
                        listener.startFailed(-1, "sdk inner error");
                    }
                }
            }

        }

    }



}
