package com.ralrilor.app.browser.util;

import android.text.TextUtils;

import com.ralrilor.app.browser.R;

public final class SearchEngineUtils {

    /**
     * Maps a search engine name to its logo by substring match. Null, empty and unmatched values
     * all get the Google logo.
     */
    public static int findSearchEngineIconRes(String searchEngineValue) {
        if (TextUtils.isEmpty(searchEngineValue)) {
            return R.drawable.logo_search_google;
        }
        // Checks run in order and the first match wins, so "ask" catches any value containing
        // those letters unless an earlier name matched.
        if (searchEngineValue.toLowerCase().contains("google")) {
            return R.drawable.logo_search_google;
        } else if (searchEngineValue.toLowerCase().contains("yahoo")) {
            return R.drawable.logo_search_yahoo;
        } else if (searchEngineValue.toLowerCase().contains("bing")) {
            return R.drawable.logo_search_bing;
        } else if (searchEngineValue.toLowerCase().contains("ask")) {
            return R.drawable.logo_search_ask;
        } else if (searchEngineValue.toLowerCase().contains("360")) {
            return R.drawable.logo_search_360;
        } else if (searchEngineValue.toLowerCase().contains("sougou") ||
                searchEngineValue.contains("搜狗")) {
            return R.drawable.logo_search_sougou;
        } else if (searchEngineValue.toLowerCase().contains("baidu") ||
                searchEngineValue.contains("百度")) {
            return R.drawable.logo_search_baidu;
        } else if (searchEngineValue.toLowerCase().contains("aol")) {
            return R.drawable.logo_search_aol;
        } else if (searchEngineValue.toLowerCase().contains("duckduckgo")) {
            return R.drawable.logo_search_duckduckgo;
        } else {
            return R.drawable.logo_search_google;
        }
    }

}
