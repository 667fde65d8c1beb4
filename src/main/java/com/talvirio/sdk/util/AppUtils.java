package com.talvirio.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.net.exception.SdkException;
import com.talvirio.sdk.open.market.MarketLauncher;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.utils.RedirectResolver;
import com.talvirio.sdk.utils.SdkTrace;

public class AppUtils {

    /**
     * Returns the label of this app's own package; when getPackageInfo2 returns null, the
     * resulting exception is caught and "" is returned.
     */
    public static String getAppName(Context context) {
        try {
            PackageInfo packageInfo = getPackageInfo2(context, 0);
            String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            return appName;
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Looks up this app's own PackageInfo with the given flags; returns null when the package
     * manager cannot find the package name.
     */
    public static PackageInfo getPackageInfo2(Context context, int flags) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Returns at once: the trace is recorded on the calling thread, while resolving and opening
     * run on a new thread, so listener calls arrive later and off the caller's thread.
     */
    public static void openAdLink(final Context context, final NoxAd noxAdEntity,
                                  final OnAdClickOpenListener listener) {
        SdkTrace.trackOpen(context);
        new Thread(new AdClickOpener(context, noxAdEntity, listener)).start();
    }

    /**
     * Failure codes: -1 when the ad or its placement id is missing; 2002 when the placement is
     * unknown or the native or interstitial branch has an empty ad id; 2003 when the resolved URL
     * is empty or an error page; 2022 when opening fails or anything throws.
     */
    public static void resolveAndOpenAd(final Context context, final NoxAd ad,
                                       final OnAdClickOpenListener listener,
                                       final int maxRedirect) {
        if (ad == null || TextUtils.isEmpty(ad.getPlacementId())) {
            if (listener != null) {
                SdkTrace.trackCallback();
                listener.openFailed(-1,
                        "placement info error");
            }
            return;
        }

        String placementId = ad.getPlacementId();
        PlacementEntity placementEntity = AdPlacementManager.getInstance().getPlacement(placementId);

        if (null == placementEntity) {
            if (listener != null) {
                SdkTrace.trackCallback();
                listener.openFailed(2002,
                        AiadMessage.getMsg(context, 2002));
            }
            return;
        }

        String clickUrl = null;

        // The placement's ad type picks the cached source: 4 reads the banner source and 1 the
        // video source by placement id, while 2, 5 and 3 look up native, interstitial and rewarded
        // video sources by the ad's own id; with no match, clickUrl stays null and is still passed
        // to the resolver.
        if (placementEntity.getAdType() == 4) {
            BannerAd bannerAd = AdPlacementManager.getInstance().getCurrentBannerPlacementSource(placementId);
            if (null != bannerAd) {
                clickUrl = bannerAd.getClickThrough();
            }
        } else if (placementEntity.getAdType() == 2) {
            if (TextUtils.isEmpty(ad.getAdId())) {
                if (listener != null) {
                    SdkTrace.trackCallback();
                    listener.openFailed(2002,
                            AiadMessage.getMsg(context, 2002));
                }
                return;
            }
            NativeAd nativeAd = AdPlacementManager.getInstance().getCurrentNativePlacementSource(ad.getAdId());
            if (null != nativeAd) {
                clickUrl = nativeAd.getLinkUrl();
            }
        } else if (placementEntity.getAdType() == 1) {
            VideoAd videoAd = AdPlacementManager.getInstance().getCurrentVideoPlacementSource(placementId);
            if (null != videoAd && null != videoAd.getEntity()) {
                clickUrl = videoAd.getEntity().getClickThrough();
            }
        } else if (placementEntity.getAdType() == 5) {
            if (TextUtils.isEmpty(ad.getAdId())) {
                if (listener != null) {
                    SdkTrace.trackCallback();
                    listener.openFailed(2002,
                            AiadMessage.getMsg(context, 2002));
                }
                return;
            }
            InterstitialAd interstitialAd = AdPlacementManager.getInstance().getCurrentInterstitialPlacementSource(ad.getAdId());
            if (null != interstitialAd) {
                // Interstitials prefer the video source's click-through and fall back to the
                // native source's link URL.
                if (null != interstitialAd.getVideoSource()) {
                    clickUrl = interstitialAd.getVideoSource().getClickThrough();
                } else {
                    clickUrl = interstitialAd.getNativeSource().getLinkUrl();
                }
            }
        } else if (placementEntity.getAdType() == 3) {
            RewardedVideoAd rewardVideoPlacementSource = AdPlacementManager.getInstance().getCurrentRewardVideoPlacementSource(ad.getAdId());
            if (null != rewardVideoPlacementSource && null != rewardVideoPlacementSource.getEntity()) {
                clickUrl = rewardVideoPlacementSource.getEntity().getClickThrough();
            }
        }

        try {
            LogUtils.logInfo("BannerContext", "Start Tracker Link : " + clickUrl);
            // Turns the tracker link into the URL to open, bounded by maxRedirect; an SdkException
            // or any other exception ends in code 2022 below.
            String openUrl = RedirectResolver.resolveUrlWithLimit(clickUrl, maxRedirect);
            LogUtils.logInfo("BannerContext", "Open App Url: " + openUrl);
            if (isErrorPage(openUrl)) {
                if (null != listener) {
                    SdkTrace.trackCallback();
                    listener.openFailed(2003,
                            AiadMessage.getMsg(context, 2003));
                }
                return;
            }

            if (openUrl.startsWith("market://")) {
                AppUtils.openMarket(context, openUrl, listener);
                return;
            }
            // A false result means startActivity threw; it maps to code 2022, the same code used
            // for exceptions.
            boolean flag = AppUtils.openUrl(context, openUrl);
            SdkTrace.trackCallback();
            if (flag) {
                if (null != listener) {
                    listener.openSuccess();
                }
            } else {
                if (null != listener) {
                    listener.openFailed(2022,
                            AiadMessage.getMsg(context, 2022));
                }
            }

        } catch (SdkException e) {
            e.printStackTrace();
            if (null != listener) {
                SdkTrace.trackCallback();
                listener.openFailed(2022,
                        AiadMessage.getMsg(context, 2022));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                SdkTrace.trackCallback();
                listener.openFailed(2022,
                        AiadMessage.getMsg(context, 2022));
            }
        }
    }

    public static void openMarket(final Context context, String openUrl,
                                  final OnAdClickOpenListener listener) {
        LogUtils.logDebug("AppUtils", "doOpenMarket");
        MarketLauncher.getInstance().openMarket(context,
                openUrl,
                new OpenResultListener(listener, context));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context such as the
     * application context; any exception from startActivity, for example when no app handles the
     * URI, yields false.
     */
    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isErrorPage(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        // strip the query string before checking the path

        int idx = path.indexOf("?");
        if (idx > 0) {
            path = path.substring(0, idx);
        }
        return path.trim().contains("404.html") || path.trim().contains("505.html");

    }

    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * Returns 0 when this app's own package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns null when this app's own package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }
}
