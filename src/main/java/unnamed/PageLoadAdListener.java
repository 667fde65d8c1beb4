/*
 * Reacts to a tab finishing its page load in three ways: it refreshes the activity's UI, sets up
 * the ad SDK once, and shows an ad-block toast. The MainActivity passed in is the target of every
 * UI call. Shared state lives in the static ScreenshotSettings and AdBlocker fields and in the
 * AdManager instance, whose initialized flag gates the one-time setup. The steps run in a fixed
 * order: leave fullscreen, update the UI, set up ads, then handle the hit-count toast.
 */
package unnamed;

import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.NoxmobiAdFetcher;
import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

public class PageLoadAdListener implements TabController.PageListener {
    public final MainActivity activity;

    public PageLoadAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onPageLoaded(BrowserTab tab) {
        // The static flag is cleared before refreshUi, so the refresh happens once per exit from
        // fullscreen and not on every load.
        if (ScreenshotSettings.isFullscreen) {
            ScreenshotSettings.isFullscreen = false;
            activity.refreshUi();
        }

        MainActivity.setStatusBarUpdated(activity, false);

        activity.updateBackButton();

        activity.updateBottomBarMode();

        // Page state 0 is set only for pages that are not the home page; a home page keeps the
        // state it already had.
        if (!tab.isHomePage()) {
            activity.setPageState(0);
        }

        if (tab.adsEnabled) {
            AdManager adManager = AdManager.getInstance();
            MainActivity activity = this.activity;
            // This block runs only while initialized is false and sets it to true at the end, so
            // later loads with ads enabled skip it. A tab with adsEnabled false never triggers it.
            if (!adManager.initialized) {
                Noxmobi.getInstance().init(activity, "YOUR_NOXMOBI_APP_ID", "YOUR_NOXMOBI_APP_KEY");
                StringHelper.log("NoxMobiUtils", "show facebook debug ad = " + ScreenshotSettings.showFbDebugAd);
                AdInternalSettings.setDebugBuild(ScreenshotSettings.showFbDebugAd);
                AdInternalSettings.sMultiprocessSupportMode = AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_ON;
                // Each of the three settings flags decides on its own whether its fetch starts, so
                // anywhere from zero to three fetches may begin.
                if (ScreenshotSettings.showSearchBanner) {
                    NoxmobiAdFetcher.build().startNativeAdFetch("YOUR_NATIVE_AD_UNIT_ID_1", 3, adManager.nativeAdListener);
                }
                if (ScreenshotSettings.showHistoryBanner) {
                    NoxmobiAdFetcher.build().startNativeAdFetch("YOUR_NATIVE_AD_UNIT_ID_2", 3, adManager.nativeAdListener);
                }
                if (ScreenshotSettings.showDownloadInterstitial) {
                    NoxmobiAdFetcher.build().startInterstitialAdFetch("YOUR_INTERSTITIAL_AD_UNIT_ID", new InterstitialFetchStartListener(adManager));
                }
                adManager.initialized = true;
            }
        }

        // The hit count is read and reset only when the toast is not disabled and the URL is non-empty.
        // Otherwise it carries over to the next page.
        if (!ScreenshotSettings.adBlockToastDisabled && !TextUtils.isEmpty(tab.getUrl())) {
            int hitCount = AdBlocker.pendingHitCount;
            AdBlocker.pendingHitCount = 0;
            // Recording the URL in adblockCountedUrls limits the toast to once per URL. The count is
            // still reset when no toast shows.
            if (hitCount != 0 && !ScreenshotSettings.adblockCountedUrls.contains(tab.getUrl())) {
                ScreenshotSettings.adblockCountedUrls.add(tab.getUrl());
                // For example, if hitCount is 4, the adblock_intercept_page string is formatted
                // with 4 as its argument.
                String message = String.format(activity.getResources().getString(R.string.adblock_intercept_page), hitCount);
                ToastUtils.show(activity, message, 111);
            }
        }
    }
}
