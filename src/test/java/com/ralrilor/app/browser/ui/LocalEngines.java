package com.ralrilor.app.browser.ui;

import com.ralrilor.app.browser.data.table.SearchEngine;

import java.util.List;

import unnamed.SearchEngineManager;

/** Points the stored search engines at local addresses, so that no test reaches the internet. */
final class LocalEngines {
    private LocalEngines() {
    }

    /**
     * Each engine searches at base + "/search/NAME?q=..." and asks suggestUrl for suggestions (none
     * when null); defaultName, when given, becomes the default engine.
     */
    static void use(String base, String suggestUrl, String defaultName) {
        List<SearchEngine> engines = SearchEngineManager.getInstance().getSearchEngines();
        for (SearchEngine engine : engines) {
            engine.search_url = base + "/search/" + engine.name + "?q={searchTerms}";
            engine.suggest_url = suggestUrl;
            if (defaultName != null) engine.isDefault = defaultName.equals(engine.name);
        }
        SearchEngineManager.getInstance().saveSearchEngines(engines);
    }
}
