/*
 * Adapts one ad network to the mediation layer for native, interstitial, banner, full-screen video
 * and rewarded video ads. Each call fetches a context object from ContextProxy by a string key,
 * passes on the request, and wraps its callbacks so results reach the mediation listeners.
 * Interstitial and rewarded ads are kept in maps keyed by ad id: a load adds the ad and a show
 * removes it. Full-screen video availability needs two maps inherited from AbstractAdapter:
 * hasLoad, set true by a load and false by a show, and availableMap, filled by the availability
 * callback that init registers. So init should run before isVideoAvailable is relied on, and a
 * load should come before a show.
 */
package com.talvirio.sdk.ads.adapters.noxmobi;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.talvirio.sdk.ads.banner.BannerContext;
import com.talvirio.sdk.ads.banner.ui.NoxBanner;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.interstitial.InterstitialContext;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnNativeAdListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoInitListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoInitListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoRequestListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.MediationState;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.nativead.NativeContext;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeAutoFillBottomView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeCardView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeFeedView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeMagicFloatView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class NoxmobiAdapter extends AbstractAdapter {

    /**
     * Returned as is by isBannerAvailable(); nothing in this class writes it, so it stays true
     * unless outside code changes this public field.
     */
    public boolean isBannerAvailable = true;

    /**
     * Filled by loadInterstitialAd only for ads with a non-empty ad id, and emptied per ad by
     * showInterstitialAd. Keys are ad ids.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Rewarded counterpart of interstitialAds: loadRewardedVideo adds to it, keyed by ad id, and
     * showRewardedVideo removes from it.
     */
    public Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();

    /**
     * The network id goes straight to AbstractAdapter; no context is touched until init or a load
     * call.
     */
    public NoxmobiAdapter(String networkId) {
        super(networkId);
    }

    /**
     * Asks the rewarded context to set up full-screen video for this adapter. Only failure has an
     * effect: it moves the adapter to MediationState.NOT_AVAILABLE. Success leaves the state as it
     * was.
     */
    private void initVideo() {
        ((RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context")).initFullScreenVideo(this, new OnVideoInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed() {
                setState(MediationState.NOT_AVAILABLE);
            }
        });
    }


    /**
     * Stores the placement id, the Android context taken from baseContext, and the listener, then
     * subscribes to availability changes. In this class availableMap is written only through that
     * subscription, so isVideoAvailable can return true only after init has run.
     */
    @Override
    public void init(String placementId, BaseContext baseContext, AdUnitEntity bindAdUnitEntity, OnVideoPlacementAvailableListener videoPlacementAvailableListener) {
        this.noxPlacementId = placementId;
        this.context = baseContext.getContext();
        this.availableListener = videoPlacementAvailableListener;

        // The stored listener may be null; the wrapping callback checks it before every forward.
        registerVideoPlacementAvailable(availableListener);
    }

    /**
     * Static factory; gives the same result as calling the constructor with the same network id.
     */
    public static NoxmobiAdapter setupAdapter(String networkId) {
        return new NoxmobiAdapter(networkId);
    }

    /**
     * Wraps the caller's listener so each availability change is first written to availableMap and
     * only then forwarded. The map is updated even when listener is null, which keeps
     * isVideoAvailable current without any listener. For example, a callback ("p1", true) stores
     * p1 -> true, and a later ("p1", false) overwrites it.
     */
    public void registerVideoPlacementAvailable(final OnVideoPlacementAvailableListener listener) {
        ((RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context")).registerVideoPlacmentAvailable(new OnVideoPlacementAvailableListener() {
            @Override
            public void onVideoPlacementAvailableListener(String placementId, boolean isAvailable) {
                LogUtils.logDebug("NoxmobiAdapter", "available----placementId:" + placementId + "---available:" + isAvailable);
                availableMap.put(placementId, isAvailable);
                if (listener != null) {
                    listener.onVideoPlacementAvailableListener(placementId, isAvailable);
                }
            }
        });
    }

    /**
     * Loads native ads for a single placement by wrapping its id in a one-element list. The
     * context may return several ads up to loadAdNum, and they are passed on as a list.
     */
    @Override
    public void loadNativeAd(AdUnitEntity bindAdUnitEntity, AdSize adSize, PlacementEntity placementEntity, int loadAdNum, final OnNativeLoadListener loadListener) {

        String placementId = placementEntity.getPlacementId();
        NativeContext nativeContext = (NativeContext) ContextProxy.getNoxContext("aiad_native_context");
        // With no native context registered under this key, the request fails at once with -1 and
        // "params error", and nothing is loaded.
        if (nativeContext == null) {
            if (loadListener != null)
                loadListener.onNativeLoadFailed(-1, "params error");
            return;
        }
        List<String> placements = new ArrayList<>();
        placements.add(placementId);
        nativeContext.loadNativeAd(adSize, placements, loadAdNum, new OnNativeAdListener() {
            @Override
            public void onNativeAdLoadSuccess(List<NativeAd> nativeAds) {
                if (loadListener != null) loadListener.onNativeLoadSuccess(nativeAds);
            }

            @Override
            public void onNativeAdLoadFailed(NoxEvent noxEvent) {
                // Defaults for a null event. A non-null event supplies its own code and message,
                // so a failure is always reported with some code and text.
                int errorCode = -1;
                String errorMessage = "native failed";
                if (noxEvent != null) {
                    errorCode = noxEvent.getCode();
                    errorMessage = noxEvent.getMessage();
                }
                if (loadListener != null) loadListener.onNativeLoadFailed(errorCode, errorMessage);
            }
        });

    }

    /**
     * Every ad passed in is reported as valid, including null, because no field of the ad is read.
     */
    @Override
    public boolean isNativeAdValid(NativeAd nativeAd) {
        return true;
    }

    /**
     * No work is done here, so destroying a native ad through this adapter has no effect.
     */
    @Override
    public void destroyNativeAd(NativeAd nativeAd) {
    }

    /**
     * Does nothing, so a NoxMediaView given to this adapter is left unfilled and mediaListener is
     * never called.
     */
    @Override
    public void fillNoxMediaView(NoxMediaView mediaView, NativeAd nativeAd, NoxMediaListener mediaListener) {
    }

    /**
     * Picks a template view from the ad's source type and template type, copies some styling from
     * the caller's container into it, replaces the container's children with it, and lets that
     * view show the ad and report to the listener.
     */
    @Override
    public void showNativeAd(NoxNativeView noxNativeView, final NativeAd nativeAd, final OnNativeShowListener listener) {
        // Ads whose source type is "Extra" support only the icon template. Any other template gets
        // onTemplateError(-1, "not support") and leaves the container unchanged.
        if ("Extra".equals(nativeAd.getSourceType())) {
            if (nativeAd.getTemplateType() != NativeAd.NATIVE_TYPE_ICON) {
                if (listener != null) {
                    listener.onTemplateError(-1, "not support");
                }
                return;
            }
            // The Extra icon view receives the fullest set of container settings: title, icon,
            // call-to-action, ad flag and title-line values.
            NoxNativeIconView noxNativeIconView = new NoxNativeIconView(noxNativeView.getContext());
            noxNativeIconView.setNativeBackgoundColor(noxNativeView.getBackgroundColor());
            noxNativeIconView.setNativeTitleSize(noxNativeView.getTitleSize());
            noxNativeIconView.setNativeTitleColor(noxNativeView.getTitleColor());
            noxNativeIconView.setNativeIconLeftMargin(noxNativeView.getIconLeftMargin());
            noxNativeIconView.setNativeIconTopMargin(noxNativeView.getIconTopMargin());
            noxNativeIconView.setNativeIconRightMargin(noxNativeView.getIconRightMargin());
            noxNativeIconView.setNativeIconBottomMargin(noxNativeView.getIconBottomMargin());
            noxNativeIconView.setNativeIconInnerViewPadding(noxNativeView.getInnerPadding());
            noxNativeIconView.setNativeIconWidth(noxNativeView.getIconWidth());
            noxNativeIconView.setNativeIconRoundCorner(noxNativeView.getIconRoundCorner());

            noxNativeIconView.setCallToActionLeftMargin(noxNativeView.getIconCallToActionLeftMargin());
            noxNativeIconView.setCallToActionTopMargin(noxNativeView.getIconCallToActionRightMargin());
            noxNativeIconView.setCallToActionRightMargin(noxNativeView.getIconCallToActionRightMargin());
            noxNativeIconView.setCallToActionBottomMargin(noxNativeView.getIconCallToActionBottomMargin());

            noxNativeIconView.setCallToActionTextSize(noxNativeView.getCallToActionTextSize());
            noxNativeIconView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
            noxNativeIconView.setCallToActionBackgroundColor(noxNativeView.getCallToActionBgColor());
            noxNativeIconView.setCallToActionBackgoroundResource(noxNativeView.getCallToActionBackgroundDrawable());

            noxNativeIconView.setIconAdFlagWidth(noxNativeView.getAdFlagWidth());
            noxNativeIconView.setIconAdFlagHeight(noxNativeView.getAdFlagHeight());

            noxNativeIconView.setTitleLines(noxNativeView.getTitleLines());
            // Only this Extra path turns event reporting off. The icon case in the switch below
            // leaves the view's default.
            noxNativeIconView.setReportEvent(false);

            // Clearing before adding leaves the container with exactly one child, the new template
            // view, so repeated shows do not stack views.
            noxNativeView.removeAllViews();
            noxNativeView.addView(noxNativeIconView);
            noxNativeIconView.show(nativeAd, listener);
            return;
        }

        // A template type with no case here falls through silently: the container is not touched
        // and the listener gets no callback.
        switch (nativeAd.getTemplateType()) {
            // Custom templates need the container to be a CustomNoxNativeView, which
            // NoxmobiCustomNativeViewFiller fills in place. Any other container type gets a
            // template error instead.
            case NativeAd.NATIVE_TYPE_CUSTOM:
                if (noxNativeView instanceof CustomNoxNativeView) {
                    NoxmobiCustomNativeViewFiller.fillNoxmobiNative((CustomNoxNativeView) noxNativeView, nativeAd, listener);
                } else {
                    if (listener != null) {
                        listener.onTemplateError(-1, "not support");
                    }
                }
                break;
            case NativeAd.NATIVE_TYPE_ICON:
                // Copies only the background, title and icon settings; unlike the Extra path, no
                // call-to-action, ad flag or title-line values are set.
                NoxNativeIconView noxNativeIconView = new NoxNativeIconView(noxNativeView.getContext());
                noxNativeIconView.setNativeBackgoundColor(noxNativeView.getBackgroundColor());
                noxNativeIconView.setNativeTitleSize(noxNativeView.getTitleSize());
                noxNativeIconView.setNativeTitleColor(noxNativeView.getTitleColor());
                noxNativeIconView.setNativeIconLeftMargin(noxNativeView.getIconLeftMargin());
                noxNativeIconView.setNativeIconTopMargin(noxNativeView.getIconTopMargin());
                noxNativeIconView.setNativeIconRightMargin(noxNativeView.getIconRightMargin());
                noxNativeIconView.setNativeIconBottomMargin(noxNativeView.getIconBottomMargin());
                noxNativeIconView.setNativeIconInnerViewPadding(noxNativeView.getInnerPadding());
                noxNativeIconView.setNativeIconWidth(noxNativeView.getIconWidth());
                noxNativeIconView.setNativeIconRoundCorner(noxNativeView.getIconRoundCorner());

                noxNativeView.removeAllViews();
                noxNativeView.addView(noxNativeIconView);
                noxNativeIconView.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_FEED:
                // The feed and simple feed views take no styling from the container, only its
                // Android context.
                NoxNativeFeedView noxNativeFeedView = new NoxNativeFeedView(noxNativeView.getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(noxNativeFeedView);
                noxNativeFeedView.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_SIMPLE_FEED:
                NoxNativeSimpleFeedView noxNativeSimpleFeedView = new NoxNativeSimpleFeedView(noxNativeView.getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(noxNativeSimpleFeedView);
                noxNativeSimpleFeedView.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_BOTTOM_INSTALL:
                NoxNativeBottomInstallView bottomInstallView = new NoxNativeBottomInstallView(noxNativeView.getContext());
                noxNativeView.removeAllViews();
                noxNativeView.addView(bottomInstallView);
                bottomInstallView.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_BOTTOM_INSTALL_2:
                // Copies the container's background and call-to-action colors, but not its
                // background drawable.
                NoxNativeBottomInstallView2 bottomInstallView2 = new NoxNativeBottomInstallView2(noxNativeView.getContext());
                bottomInstallView2.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                bottomInstallView2.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                bottomInstallView2.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeView.removeAllViews();
                noxNativeView.addView(bottomInstallView2);
                bottomInstallView2.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_NATIVE_CARD:
                // Like the bottom-install-2 case, but it also takes the container's background
                // drawable id.
                NoxNativeCardView noxNativeCardView = new NoxNativeCardView(noxNativeView.getContext());
                noxNativeCardView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                noxNativeCardView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                noxNativeCardView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeCardView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                noxNativeView.removeAllViews();
                noxNativeView.addView(noxNativeCardView);
                noxNativeCardView.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_MAGIC_FLOAT:
                // Takes the same three colors as the bottom-install-2 case and no drawable.
                NoxNativeMagicFloatView noxNativeMagicFloatView = new NoxNativeMagicFloatView(noxNativeView.getContext());
                noxNativeMagicFloatView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                noxNativeMagicFloatView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                noxNativeMagicFloatView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeView.removeAllViews();
                noxNativeView.addView(noxNativeMagicFloatView);
                noxNativeMagicFloatView.show(nativeAd, listener);
                break;
            case NativeAd.NATIVE_TYPE_AUTO_FILL_BOTTOM:
                // Takes the same settings as the card case: three colors plus the background
                // drawable id.
                NoxNativeAutoFillBottomView noxNativeAutoFillBottomView = new NoxNativeAutoFillBottomView(noxNativeView.getContext());
                noxNativeAutoFillBottomView.setBottomInstallViewBgColor(noxNativeView.getBackgroundColor());
                noxNativeAutoFillBottomView.setCallToActionBgColor(noxNativeView.getCallToActionBgColor());
                noxNativeAutoFillBottomView.setCallToActionTextColor(noxNativeView.getCallToActionTextColor());
                noxNativeAutoFillBottomView.setBottomInstallBackgroundDrawable(noxNativeView.getBackgroundDrawableId());
                noxNativeView.removeAllViews();
                noxNativeView.addView(noxNativeAutoFillBottomView);
                noxNativeAutoFillBottomView.show(nativeAd, listener);
                break;


        }

    }

    /**
     * The title comes from the placement source that AdPlacementManager currently holds for this
     * ad id, not from the NativeAd object itself.
     */
    @Override
    public String getNativeAdTitle(NativeAd nativeAd) {
        String adId = nativeAd.getAdId();
        return AdPlacementManager.getInstance().getCurrentNativePlacementSource(adId).getTitle();

    }

    /**
     * Loads an interstitial for the placement. On success it records the ad in interstitialAds
     * under its ad id, then forwards the result; failures are forwarded unchanged.
     */
    @Override
    public void loadInterstitialAd(AdUnitEntity adEntity, AdSize adSize, PlacementEntity placementEntity, final OnInterstitialLoadListener loadListener) {
        String placementId = placementEntity.getPlacementId();

        InterstitialContext interstitialContext = (InterstitialContext) ContextProxy.getNoxContext("aiad_interstitial_context");
        interstitialContext.loadInterstitialAd(placementId, new OnInterstitialLoadListener() {
            @Override
            public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
                // An ad with a null or empty id is still passed to the listener but is not stored,
                // and showInterstitialAd would reject it with "params error".
                if (interstitialAd != null) {
                    String adId = interstitialAd.getAdId();
                    if (!TextUtils.isEmpty(adId)) {
                        interstitialAds.put(adId, interstitialAd);
                    }
                }
                if (loadListener != null) {
                    loadListener.onInterstitialLoadSuccess(interstitialAd);
                }
            }

            @Override
            public void onInterstitialLoadFailed(int errorCode, String errorMessage) {
                if (loadListener != null) {
                    loadListener.onInterstitialLoadFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * True only when the given string is present among the stored keys, which are the ad ids
     * recorded at load time.
     */
    @Override
    public boolean isInterstitialAvailable(String placementId) {
        if (interstitialAds.containsKey(placementId)) {
            return true;
        }
        return false;
    }

    /**
     * Checks the ad and its id, passes the show to the interstitial context by ad id, then drops
     * the ad from interstitialAds. For example, after a load that stores "a1", a show removes
     * "a1", so a later availability check for "a1" returns false.
     */
    @Override
    public void showInterstitialAd(InterstitialAd interstitialAd, OnInterstitialShowListener showListener) {
        if (interstitialAd == null) {
            if (showListener != null) {
                showListener.onInterstitialError(-1, "params error");
            }
            return;
        }

        String adId = interstitialAd.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (showListener != null) {
                showListener.onInterstitialError(-1, "params error");
            }
            return;
        }
        InterstitialContext interstitialContext = (InterstitialContext) ContextProxy.getNoxContext("aiad_interstitial_context");
        if (interstitialContext != null) {
            interstitialContext.showInterstitialAd(adId, showListener);
        } else {
            if (showListener != null) {
                showListener.onInterstitialError(-1, "inner error");
            }
        }

        // The removal runs on both branches above, including the "inner error" case, so a failed
        // show still consumes the stored ad.
        if (interstitialAds.containsKey(adId)) {
            interstitialAds.remove(adId);
        }
    }

    @Override
    public void loadBannerAd(AdUnitEntity adEntity, AdSize adSize, PlacementEntity placementEntity, NoxBannerView noxBannerView, final OnBannerAdListener bannerAdListener) {
        // The server's banners are loaded for a view (the agent sizes the request by it); a load
        // without a view, for the cache, is not supported. showBannerAd then shows the banner
        // through NoxBanner.
        BannerContext bannerContext = (BannerContext) ContextProxy.getNoxContext("aiad_banner_context");
        // Either missing piece ends the call with -1 and "adapter not support" before any request
        // is made.
        if (noxBannerView == null || bannerContext == null) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "adapter not support");
            }
            return;
        }
        // Declared final so the anonymous callback can capture it when it builds the ad id.
        final String placementId = placementEntity.getPlacementId();
        bannerContext.loadBannerAd(adSize, placementId, noxBannerView, new OnBannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd bannerAd) {
                // The loaded ad's id is replaced by one built from the placement id with the
                // inherited generateAdId before the caller sees it, so the caller only ever sees
                // that generated id.
                bannerAd.setAdId(generateAdId(placementId));
                if (bannerAdListener != null) {
                    bannerAdListener.onAdLoaded(bannerAd);
                }
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdError(errorCode, errorMessage);
                }
            }

            @Override
            public void onAdImpression() {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdClick() {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClick();
                }
            }
        });
    }

    /**
     * Reports the public field, which is true unless something outside this class clears it.
     */
    @Override
    public boolean isBannerAvailable() {
        return isBannerAvailable;
    }

    /**
     * Wraps the view and ad in a NoxBanner, maps its error, impression and click callbacks onto
     * the show listener, and then loads it. Its onAdLoaded is ignored, so the show listener hears
     * nothing on success.
     */
    @Override
    public void showBannerAd(NoxBannerView bannerView, BannerAd bannerAd, final OnBannerShowListener bannerShowListener) {
        NoxBanner noxBanner = new NoxBanner(bannerView, bannerAd);
        noxBanner.setBannerListener(new OnBannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd bannerAd) {
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(errorCode, errorMessage);
                }
            }

            @Override
            public void onAdImpression() {
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerImpression();
                }
            }

            @Override
            public void onAdClick() {
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerClick();
                }
            }
        });
        // This must follow setBannerListener; otherwise errors or impressions raised during the
        // load would not reach bannerShowListener. The adapter's own stored context is used, not
        // the banner view's.
        noxBanner.load(getContext(), bannerAd);
    }

    /**
     * No work is done, so destroying a banner through this adapter releases nothing.
     */
    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
    }

    /**
     * Registers a per-placement load callback on the rewarded context before calling loadAdDetail,
     * so a result that arrives right away still finds the callback. Success stamps the source type
     * and forwards the ad. Failure is always reported as code 1 with "load ad failed", whatever
     * code and message came back.
     */
    @Override
    public void loadVideo(AdSize adSize, final PlacementEntity placementEntity, final OnVideoRequestListener requestListener) {
        String placementId = placementEntity.getPlacementId();
        RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");

        rewardedContext.setAdLoadListener(placementId, new AdLoadCallback() {
            @Override
            public void loadSuccess(VideoAd videoAd) {
                if (videoAd != null) {
                    //update video source type
                    videoAd.setSourceType("Noxmobi");
                }
                if (requestListener != null) {
                    requestListener.onRequestSuccess(videoAd);
                }
            }

            @Override
            public void loadFailed(int errorCode, String errorMessage) {
                if (requestListener != null) {
                    requestListener.onRequestFailed(1, "load ad failed");
                }

            }
        });
        // Starts the load whose result the callback registered just above receives; the two
        // booleans are passed as false and RewardedContext decides what they mean.
        rewardedContext.loadAdDetail(adSize, placementId, false, false);
    }

    /**
     * True only when both hasLoad and availableMap hold true for the placement. For example,
     * loadFullScreenVideo("p") sets hasLoad p to true, and an availability callback ("p", true)
     * then makes this return true. A later showFullScreenVideo("p") sets hasLoad p to false, so it
     * returns false until the next load.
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
     * Marks the placement as loaded before the request, so availability can turn true as soon as
     * the availability callback arrives, even before this load's result comes back.
     */
    @Override
    public void loadFullScreenVideo(AdSize adSize, PlacementEntity placementEntity, final OnVideoLoadListener videoLoadListener) {
        final String placementId = placementEntity.getPlacementId();
        // Setting the flag here also lets the success callback below tell a pending load from one
        // that showFullScreenVideo has already consumed.
        hasLoad.put(placementId, true);
        RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        rewardedContext.loadFullScreenAd(placementId, this, new OnVideoLoadListener() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {
                LogUtils.logDebug("NoxmobiAdapter", "loadVideo Success ");
                // the video was already shown for this placement, so this load result is not reported
                if (hasLoad.containsKey(placementId) && !hasLoad.get(placementId)) {
                    return;
                }
                if (videoLoadListener != null) {
                    videoLoadListener.onLoadSuccess(videoAd);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                // Failures are forwarded whatever hasLoad holds, so a failure that arrives after a
                // show is still reported.
                if (videoLoadListener != null) {
                    videoLoadListener.onLoadFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Clears hasLoad before showing, which makes isVideoAvailable return false for the placement
     * and suppresses any load success that arrives later. The show itself is looked up by
     * placement id, not by ad id.
     */
    @Override
    public void showFullScreenVideo(String placementId, final OnAdapterVideoShowListener videoShowListener) {
        hasLoad.put(placementId, false);
        RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        rewardedContext.showFullScreenVideo(placementId, videoShowListener);
    }

    /**
     * Rewarded-video counterpart of initVideo: only a failed init has an effect, and it marks the
     * adapter NOT_AVAILABLE.
     */
    public void initRewardedVideo() {
        ((RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context")).initRewardedVideo(this, new OnRewardedVideoInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed() {
                setState(MediationState.NOT_AVAILABLE);
            }
        });
    }

    /**
     * Loads a rewarded video for the placement. A missing context fails at once with -1 and "inner
     * error". On success the ad is stored in rewardedVideoAds when its id is non-empty, then
     * forwarded, including a null ad.
     */
    @Override
    public void loadRewardedVideo(AdUnitEntity adEntity, AdSize adSize, PlacementEntity placementEntity, final OnRewardedVideoLoadListener videoLoadListener) {
        String placementId = placementEntity.getPlacementId();
        RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        if (rewardedContext == null) {
            if (videoLoadListener != null) {
                videoLoadListener.onLoadFailed(-1, "inner error");
            }
            return;
        }
        rewardedContext.loadRewardedVideoAd(placementId, this, new OnRewardedVideoLoadListener() {
            @Override
            public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
                LogUtils.logDebug("NoxmobiAdapter", "loadRewarded Success");
                if (rewardedVideoAd != null) {
                    String adId = rewardedVideoAd.getAdId();
                    if (!TextUtils.isEmpty(adId)) {
                        rewardedVideoAds.put(adId, rewardedVideoAd);
                    }
                }
                if (videoLoadListener != null) {
                    videoLoadListener.onLoadSuccess(rewardedVideoAd);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                if (videoLoadListener != null) {
                    videoLoadListener.onLoadFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * True only when the given string is present among the stored keys, which are the ad ids from
     * successful rewarded loads.
     */
    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        if (rewardedVideoAds.containsKey(placementId)) {
            return true;
        }
        return false;
    }

    /**
     * Checks the ad and its id the same way as showInterstitialAd, shows by ad id through the
     * rewarded context, then removes the ad from rewardedVideoAds on both branches, so each stored
     * ad can be shown through the map once.
     */
    @Override
    public void showRewardedVideo(RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener videoShowListener) {
        if (rewardedVideoAd == null) {
            if (videoShowListener != null) {
                videoShowListener.onVideoError(-1, "params error");
            }
            return;
        }
        String adId = rewardedVideoAd.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (videoShowListener != null) {
                videoShowListener.onVideoError(-1, "params error");
            }
            return;
        }
        RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        if (rewardedContext != null) {
            rewardedContext.showRewardedVideo(adId, videoShowListener);
        } else {
            if (videoShowListener != null) {
                videoShowListener.onVideoError(-1, "inner error");
            }
        }

        if (rewardedVideoAds.containsKey(adId)) {
            rewardedVideoAds.remove(adId);
        }

    }

}
