package com.ralrilor.app.browser.recommend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.chrome.browser.partnercustomizations.HomepageManager;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;

/**
 * Provides data for recommend game sites.
 */
public class MostGameSitesBridge
        implements MostGameSites, HomepageManager.HomepageStateListener {
    private long mNativeMostRecommendSitesBridge;
    private Observer mWrappedObserver;

    /**
     * Entry i of every array describes one site, so each array must be at least as long as
     * titleArray or indexing throws.
     */
    @CalledByNative
    private void onUrlAvailable(String[] titleArray, String[] urlArray, int[] typeArray, String[] iconArray, int[] sourceArray, int[] sectionTypes, long[] timestamps) {
        List<SiteSuggestion> recommendSites = new ArrayList<>();
        recommendSites.addAll(buildSiteSuggestions(titleArray, urlArray, typeArray, iconArray, sourceArray, sectionTypes, timestamps));
        // The observer must already be set, because it is called without a null check.
        mWrappedObserver.onRecommendGameAvailable(recommendSites);
    }

    @Override
    public final void setObserver(Observer observer) {
        mWrappedObserver = observer;
        // The observer is called synchronously with a fixed six-site list before this method
        // returns, through the same path native results take.
        onUrlAvailable(new String[]{"百度", "facebook", "腾讯", "Android develops", "github", "google"},
                new String[]{"https://www.baidu.com/", "https://m.facebook.com/", "http://www.qq.com/", "https://developer.android.google.cn/", "https://github.com/", "https://www.google.com.hk/"},
                new int[]{1, 1, 1, 1, 1, 1},
                new String[]{"", "", "", "", "", ""},
                new int[]{1, 1, 1, 1, 1, 1},
                new int[]{2, 2, 2, 2, 2, 2},
                new long[]{0L, 0L, 0L, 0L, 0L, 0L});
    }

    private static List<SiteSuggestion> buildSiteSuggestions(String[] titleArray,
                                                             String[] urlArray,
                                                             int[] typeArray,
                                                             String[] iconArray,
                                                             int[] sourceArray,
                                                             int[] sectionTypes,
                                                             long[] timestamps) {
        List<SiteSuggestion> result = new ArrayList<>(titleArray.length);
        for (int i = 0; i < titleArray.length; i++) {

            // Index 5 is always skipped, whatever its section type, so the fixed list yields at
            // most five suggestions.
            if (i == 5) {
                continue;
            }

            // Only section types 0, 2 and 3 are kept. With the fixed list, all six have type 2, so
            // five suggestions result.
            if (2 == sectionTypes[i] || 3 == sectionTypes[i] || sectionTypes[i] == 0) {
                SiteSuggestion siteSuggestion = new SiteSuggestion(titleArray[i],
                        urlArray[i],
                        iconArray[i],
                        sourceArray[i],
                        sectionTypes[i],
                        typeArray[i],
                        new Date(timestamps[i]));
                siteSuggestion.recommendResource = 2;
                result.add(siteSuggestion);
            }
        }

        return result;
    }

    @Override
    public final void destroy() {
        HomepageManager.getInstance().removeListener(this);
        // A zero handle makes later icon notices from native code no-ops.
        mNativeMostRecommendSitesBridge = 0;
    }

    @CalledByNative
    private void onIconMadeAvailable(String siteUrl) {
        // Icon notices are dropped while the handle is 0, which destroy() guarantees.
        if (mNativeMostRecommendSitesBridge == 0) {
            return;
        }
        mWrappedObserver.onIconMadeAvailable(siteUrl);
    }

    @Override
    public final void onHomepageStateUpdated() {
    }
}
