package unnamed;

import com.ralrilor.app.browser.data.table.SearchEngine;

import io.objectbox.Box;

import java.util.List;

/**
 * The search engines offered in settings; the one marked isDefault is used for searches.
 */
public class SearchEngineManager {

    private static final SearchEngineManager INSTANCE = new SearchEngineManager();

    public static SearchEngineManager getInstance() {
        return INSTANCE;
    }

    private SearchEngineManager() {
    }

    private Box<SearchEngine> box() {
        return ThemeUtils.boxStore.boxFor(SearchEngine.class);
    }

    public List<SearchEngine> getSearchEngines() {
        return box().getAll();
    }

    /**
     * The default engine, or the first one when none is marked.
     */
    public SearchEngine getCurrentEngine() {
        List<SearchEngine> engines = getSearchEngines();
        for (SearchEngine engine : engines) {
            if (engine.isDefault) {
                return engine;
            }
        }
        return engines.isEmpty() ? null : engines.get(0);
    }

    public void saveSearchEngines(List<SearchEngine> engines) {
        box().put(engines);
    }

    public void clear() {
        box().removeAll();
    }
}
