package com.ralrilor.app.browser.recommend;

import java.util.List;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.chrome.browser.suggestions.SiteSuggestion;

/**
 * Interface for retrieving most recommend game sites.
 */
public interface MostGameSites {
    /**
     * Receives the recommended game list when it is ready and a notice each time a site's icon
     * becomes available.
     */
    interface Observer {
        void onRecommendGameAvailable(List<SiteSuggestion> slimSuggestions);

        void onIconMadeAvailable(String siteUrl);
    }

    /**
     * These getters are invoked from native code, so their names and signatures must stay as
     * declared.
     */
    interface HomePageClient {
        @CalledByNative
        boolean isHomePageEnabled();

        @CalledByNative
        boolean isNewTabPageUsedAsHomePage();

        @CalledByNative
        String getHomePageUrl();
    }

    void setObserver(Observer observer);

    void destroy();
}
